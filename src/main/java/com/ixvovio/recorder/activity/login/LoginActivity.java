/*
 * Login screen that checks the email and password as the user types, passes the credentials to a
 * LoginPresenter and reacts to its two LoginView callbacks. The submit button stays disabled until
 * both fields pass the checks. During a request all inputs are disabled, and showError enables
 * them again. In onCreate and onNewIntent, an incoming link may forward the user to the code entry
 * screen, while onLoginSuccess reuses the launch intent to open the main screen in a fresh task.
 */
package com.ixvovio.recorder.activity.login;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.MutableLiveData;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;

import app.api.model.ResponseMessage;
import app.recording.AppLiveData;
import app.ui.binding.ActivityLoginBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.BaseActivity;
import com.ixvovio.recorder.activity.entercode.EnterCodeActivity;
import com.ixvovio.recorder.activity.main.MainActivity;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements LoginView {

    /**
     * Created in onCreate and disposed in onDestroy; it calls back into this activity with success
     * or errors.
     */
    private LoginPresenter presenter;

    /**
     * Enables the login button only when the email matches the platform email pattern and the
     * password has at least three characters, e.g. "ab" keeps it disabled and "abc" enables it.
     */
    private void updateSubmitState() {
        boolean emailOk = Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.getText().toString()).matches();
        boolean passwordOk = binding.passwordInput.getText().toString().length() > 2;
        binding.loginButton.setEnabled(emailOk && passwordOk);
    }

    /**
     * Each field gets its own watcher instance, and only afterTextChanged reacts, re-checking both
     * fields on every edit.
     */
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };
    }

    private void onSignInClick(View v){
        attemptLogin();
    }

    /**
     * Clearing through setText fires the field's watcher, so the login button is disabled again at
     * once.
     */
    private void onClearEmailClick(View v){
        binding.emailInput.setText("");
    }

    private void onClearPasswordClick(View v){
        binding.passwordInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new LoginPresenter(this);

        // Starts disabled because empty fields cannot pass updateSubmitState.
        binding.loginButton.setEnabled(false);

        // LinkMovementMethod makes the anchors in the HTML string resources clickable.
        binding.dontHaveAccountText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.dontHaveAccountText.setText(HtmlCompat.fromHtml(getString(R.string.dont_have_account_sing_up), HtmlCompat.FROM_HTML_MODE_LEGACY));

        binding.iHaveCodeText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.iHaveCodeText.setText(HtmlCompat.fromHtml(getString(R.string.i_have_code), HtmlCompat.FROM_HTML_MODE_LEGACY));

        binding.forgotPasswordText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.forgotPasswordText.setText(HtmlCompat.fromHtml(getString(R.string.forgot_password), HtmlCompat.FROM_HTML_MODE_LEGACY));

        binding.loginButton.setOnClickListener(this::onSignInClick);
        binding.clearEmailButton.setOnClickListener(this::onClearEmailClick);
        binding.clearPasswordButton.setOnClickListener(this::onClearPasswordClick);

        binding.emailInput.addTextChangedListener(createTextWatcher());
        binding.passwordInput.addTextChangedListener(createTextWatcher());

        // The link check runs after all listeners are set, so an early return still leaves a
        // working login form.
        if (getIntent() == null) return;
        Uri uri = getIntent().getData() ;
        if (uri == null) return;

        // A link carrying a "code" parameter is forwarded to the code entry screen
        if (uri.getQueryParameterNames().contains("code")) {
            // The same intent is retargeted with its data intact, so the code screen receives the
            // link's query parameters; this activity stays underneath it.
            getIntent().setClass(getApplicationContext(), EnterCodeActivity.class);
            startActivity(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A link that arrives while this activity already exists is matched on its host rather
        // than on a query parameter, and the code screen is started with a new intent that carries
        // none of the link data.
        if(intent.getData() != null && intent.getData().getHost() != null) {
            if (intent.getData().getHost().equals("ihavecode")) {
                startActivity(new Intent(this, EnterCodeActivity.class));
            }
        }
    }

    @Override
    protected ActivityLoginBinding createBinding(LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater);
    }


    @Override
    public void onLoginSuccess() {
        // As on a fresh start, no list is held; the main screen loads this tester's.
        AppLiveData.testerTasks = new MutableLiveData<>();
        // Reusing the launch intent carries its extras and data over to the main screen, and the
        // flags replace the current task so that back does not return to login.
        getIntent().setClass(getApplicationContext(), MainActivity.class);
        // MainActivity reads this extra into its fromLogin field.
        getIntent().putExtra("intent_from_login", true);
        getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(getIntent());
        finish();
    }

    @Override
    public void showError(ResponseMessage error) {
        binding.emailInput.setEnabled(true);
        binding.passwordInput.setEnabled(true);
        binding.loginButton.setEnabled(true);

        String rawMessage = error.getMessage();
        // Turns one or more literal backslashes followed by n in the server text into an HTML line
        // break, e.g. a\nb is shown as two lines.
        String correctMessage = rawMessage.replaceAll("\\\\+n", "<br/>");
        new AlertDialog.Builder(this)
                .setMessage(HtmlCompat.fromHtml(correctMessage, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton("OK", (dialog, which) -> { })
                .create().show();
    }

    /**
     * Locks the form before sending, so repeated taps do not start parallel requests; showError
     * unlocks it, and on success the activity finishes.
     */
    void attemptLogin() {
        binding.loginButton.setEnabled(false);
        binding.emailInput.setEnabled(false);
        binding.passwordInput.setEnabled(false);

        // Every login from this screen uses the fixed role "tester".
        final String role = "tester";
        final String username = binding.emailInput.getText().toString();
        final String password = binding.passwordInput.getText().toString();
        presenter.login(role, username, password);
    }
}
