/*
 * Lets the user request a password reset email. The reset button stays disabled until the typed
 * address matches Patterns.EMAIL_ADDRESS. Tapping it locks the form and hands an EmailRequest to
 * PasswordResetPresenter. The presenter answers through the PasswordResetView methods on the main
 * thread, and each answer unlocks the form and shows its text in a dialog; only OK on the success
 * dialog closes the screen. The presenter is created in onCreate and disposed in onDestroy, so a
 * pending request cannot call back after the screen is gone.
 */
package com.ixvovio.recorder.activity.resetpassword;

import androidx.core.text.HtmlCompat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;

import app.ui.binding.PasswordResetBinding;
import app.api.model.EmailRequest;
import app.api.model.ResponseMessage;

import com.ixvovio.recorder.activity.BaseActivity;

public class PasswordResetActivity extends BaseActivity<PasswordResetBinding> implements PasswordResetView
{

    private PasswordResetPresenter presenter;

    @Override
    protected PasswordResetBinding createBinding(LayoutInflater inflater)
    {
        return PasswordResetBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        presenter = new PasswordResetPresenter(this);


        // Starts disabled because the field starts empty; the text watcher below enables it once
        // the text is a valid address.
        binding.btnResetPassword.setEnabled(false);

        binding.clearEmail.setOnClickListener(
                (v) -> onClearClicked(v));

        binding.btnResetPassword.setOnClickListener(
                (v) -> onSubmitClicked(v));

        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.btnResetPassword.setEnabled(
                        Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.getText().toString()).matches());
            }

        });

    }

    private void onClearClicked(View v)
    {
        // Clearing the text fires the watcher, which disables the button.
        binding.emailInput.setText("");
    }

    private void onSubmitClicked(View v)
    {
        requestReset();
    }

    private void onSuccessDialogOk(DialogInterface dialogInterface, int i)
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Disposing before super cancels a request still in flight, so showError or showSuccess
        // cannot run on a destroyed screen.
        presenter.dispose();

        super.onDestroy();
    }

    void requestReset()
    {
        // Both controls are locked so the same address cannot be sent twice while waiting;
        // showError and showSuccess unlock them.
        binding.btnResetPassword.setEnabled(false);
        binding.emailInput.setEnabled(false);

        presenter.requestPasswordReset(new EmailRequest(binding.emailInput.getText().toString()));
    }

    @Override
    public void showError(final ResponseMessage error)
    {
        binding.btnResetPassword.setEnabled(true);
        binding.emailInput.setEnabled(true);

        // The regex matches one or more literal backslashes followed by n. A message like Line
        // one\nLine two, with a real backslash, becomes Line one<br/>Line two and is rendered on
        // two lines by fromHtml.
        String htmlText = error.getMessage().replaceAll("\\\\+n", "<br/>");
        new AlertDialog.Builder(this).setMessage(
                HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)).setPositiveButton("OK", (dialog, which) ->
        {
        }).create().show();
    }

    @Override
    public void showSuccess(String message)
    {
        binding.btnResetPassword.setEnabled(true);
        binding.emailInput.setEnabled(true);

        String htmlText = message.replaceAll("\\\\+n", "<br/>");
        // The dialog cannot be cancelled, so OK is the only way out, and OK finishes the activity.
        new AlertDialog.Builder(this).setMessage(
                HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) ->
                {
                    onSuccessDialogOk(dialog,which);
                }).create().show();
    }

}
