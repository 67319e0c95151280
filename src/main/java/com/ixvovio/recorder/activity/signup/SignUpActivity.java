/*
 * Sign-up screen. The sign-up button is enabled only while both the age switch and the terms
 * switch are on and the email matches Patterns.EMAIL_ADDRESS; this is re-checked on every edit or
 * toggle. Tapping it locks all inputs and hands a SignupRequest to SignUpPresenter, which answers
 * through showError or showSuccess. Both answers unlock the inputs, and OK on the success dialog
 * closes the screen. An incoming intent whose URI host is tossignup opens the terms screen, and a
 * RESULT_OK from that screen turns the terms switch on.
 */
package com.ixvovio.recorder.activity.signup;

import androidx.core.text.HtmlCompat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import app.ui.binding.SignUpBinding;
import app.api.model.ResponseMessage;
import app.api.model.SignupRequest;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.BaseActivity;
import com.ixvovio.recorder.activity.TermsOfServiceActivity;

public class SignUpActivity extends BaseActivity<SignUpBinding> implements SignUpView
{
    private SignUpPresenter presenter;

    @Override
    protected SignUpBinding createBinding(LayoutInflater inflater)
    {
        return SignUpBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        presenter = new SignUpPresenter(this);

        // Starts disabled; updateSignUpButton enables it once all three conditions hold.
        binding.btnSignUp.setEnabled(false);

        binding.getPaidToTest.setText(HtmlCompat.fromHtml(getString(R.string.get_paid_to_test), HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.tosAccept.setText(HtmlCompat.fromHtml(getString(R.string.accept_the_terms_signup), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod makes the links in the HTML terms text tappable; without it they
        // would render but ignore taps.
        binding.tosAccept.setMovementMethod(LinkMovementMethod.getInstance());

        binding.tosSwitch.setOnCheckedChangeListener(
                (b, v) -> onTermsCheckedChanged(b, v));
        binding.im16YearsSwitch.setOnCheckedChangeListener(
                (b, v) -> onAgeCheckedChanged(b, v));

        binding.clearEmail.setOnClickListener(
                (v) -> onClearEmailClicked(v));
        binding.btnSignUp.setOnClickListener(
                (v) -> onSignUpClicked(v));

        binding.emailInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateSignUpButton();
            }
        });

        // The launching intent is handled here, once and not again on recreation, and later ones
        // in onNewIntent, so data arriving while the screen is already open is handled too.
        if (savedInstanceState == null)
        {
            handleIntent(this.getIntent());
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancels a pending sign-up request so its callbacks cannot reach this destroyed activity.
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    private void handleIntent(Intent intent)
    {
        // An intent without data, such as a plain launch, falls out at one of these two null
        // checks and is ignored.
        if (intent == null)
        {
            return;
        }

        Uri intentUri = intent.getData();
        if (intentUri == null)
        {
            return;
        }

        // Only the host is compared, so any scheme or path with host tossignup opens the terms
        // screen. Request code 11 is matched again in onActivityResult.
        if (intentUri.getHost() != null && intentUri.getHost().equals("tossignup"))
        {
            Intent tosIntent = new Intent(this, TermsOfServiceActivity.class);
            this.startActivityForResult(tosIntent, 11);
        }
    }

    private void onTermsCheckedChanged(CompoundButton button, boolean checked)
    {
        updateSignUpButton();
    }

    private void onAgeCheckedChanged(CompoundButton button, boolean checked)
    {
        updateSignUpButton();
    }

    private void onClearEmailClicked(View v)
    {
        binding.emailInput.setText("");
    }

    private void onSignUpClicked(View v)
    {
        signUp();
    }

    private void onDialogOk(DialogInterface dialogInterface, int i)
    {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Setting the switch fires onTermsCheckedChanged, so the sign-up button is re-evaluated
        // without a separate call. A cancelled terms screen leaves the switch as it was.
        if (resultCode == RESULT_OK && requestCode == 11)
        {
            binding.tosSwitch.setChecked(true);
        }
    }

    private void updateSignUpButton()
    {
        binding.btnSignUp.setEnabled(
                binding.im16YearsSwitch.isChecked() && binding.tosSwitch.isChecked() &&
                        Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.getText().toString()).matches());
    }

    void signUp()
    {
        // All four inputs are locked during the request, so the values sent cannot change and the
        // request cannot be repeated; showError and showSuccess unlock them.
        binding.btnSignUp.setEnabled(false);
        binding.emailInput.setEnabled(false);
        binding.im16YearsSwitch.setEnabled(false);
        binding.tosSwitch.setEnabled(false);


        // The Application context is passed, so the presenter can read its fallback success string
        // without holding on to this activity.
        presenter.signUp(getApplication(), new SignupRequest(binding.emailInput.getText().toString(),
                binding.im16YearsSwitch.isChecked(), binding.tosSwitch.isChecked()));
    }

    @Override
    public void showError(final ResponseMessage error)
    {

        // Literal backslash-n sequences in the server text, e.g. a\nb with a real backslash,
        // become <br/>, so the dialog shows them as line breaks.
        String htmlText = error.getMessage().replaceAll("\\\\+n", "<br/>");
        new AlertDialog.Builder(this).setMessage(
                HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)).setPositiveButton("OK", (dialog, which) ->
        {
        }).create().show();

        binding.btnSignUp.setEnabled(true);
        binding.emailInput.setEnabled(true);
        binding.im16YearsSwitch.setEnabled(true);
        binding.tosSwitch.setEnabled(true);
    }

    @Override
    public void showSuccess(String message)
    {
        String htmlText = message.replaceAll("\\\\+n", "<br/>");
        // Back presses and outside taps cannot dismiss this dialog; OK calls onDialogOk, which
        // finishes the activity.
        new AlertDialog.Builder(this).setMessage(
                HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) ->
                {
                    onDialogOk(dialog, which);
                }).create().show();

        binding.btnSignUp.setEnabled(true);
        binding.emailInput.setEnabled(true);
        binding.im16YearsSwitch.setEnabled(true);
        binding.tosSwitch.setEnabled(true);
    }

}
