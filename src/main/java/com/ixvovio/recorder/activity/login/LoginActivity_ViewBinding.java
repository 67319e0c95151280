/*
 * Connects the login screen's layout to its activity. Three text views are only assigned to
 * fields, the email and password inputs get watchers that report each finished edit, and the login
 * button and the two clear buttons get debounced click handlers. Views carrying listeners are
 * retained on this object because the clear buttons have no activity field, and unbind needs the
 * original watcher instances to remove them. After unbind both the activity's fields and this
 * object's references are null, and a second unbind throws.
 */
package com.ixvovio.recorder.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Acts as the bound flag: null only after unbind.
     */
    private LoginActivity target;
    private View emailView;
    private TextWatcher emailWatcher;
    private View passwordView;
    private TextWatcher passwordWatcher;
    private View loginView;
    private View clearEmailView;
    private View clearPasswordView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);
        this.target = target;
        // These three views get no listener, so unbind only has to null their fields.
        target.mSignUp = Utils.findRequiredViewAsType(source, R.id.dont_have_account_question, "field 'mSignUp'", TextView.class);
        target.mIHaveCode = Utils.findRequiredViewAsType(source, R.id.i_have_code, "field 'mIHaveCode'", TextView.class);
        target.mForgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'mForgotPassword'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.email_input, "field 'mEmail' and method 'emailChanged'");
        target.mEmail = Utils.castView(view, R.id.email_input, "field 'mEmail'", EditText.class);
        this.emailView = view;
        // Each watcher forwards only afterTextChanged, calling the matching activity method with
        // no arguments; the activity reads the changed text from mEmail or mPassword.
        this.emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.emailChanged();
            }
        };
        ((TextView) view).addTextChangedListener(this.emailWatcher);
        // The local view is reused for each lookup; the previous one is already saved in
        // emailView, so unbind can still reach it.
        view = Utils.findRequiredView(source, R.id.password_input, "field 'mPassword' and method 'passwordChanged'");
        target.mPassword = Utils.castView(view, R.id.password_input, "field 'mPassword'", EditText.class);
        this.passwordView = view;
        this.passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.passwordChanged();
            }
        };
        ((TextView) view).addTextChangedListener(this.passwordWatcher);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onLoginClick'");
        target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", TextView.class);
        this.loginView = view;
        // Debounced so a fast double tap on the login button calls onLoginClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginClick();
            }
        });
        (this.clearEmailView = Utils.findRequiredView(source, R.id.clear_email, "method 'onClearEmail'")).setOnClickListener(new DebouncingOnClickListener() {
            // The clear buttons are kept only in clearEmailView and clearPasswordView, which
            // unbind uses to detach these handlers.
            @Override
            public void doClick(View view) {
                target.onClearEmail();
            }
        });
        (this.clearPasswordView = Utils.findRequiredView(source, R.id.clear_password, "method 'onClearPassword'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearPassword();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the rest means a repeated call hits the check above and throws
        // instead of touching views that were already released.
        this.target = null;
        target.mSignUp = null;
        target.mIHaveCode = null;
        target.mForgotPassword = null;
        target.mEmail = null;
        target.mPassword = null;
        target.mLoginBtn = null;
        ((TextView) this.emailView).removeTextChangedListener(this.emailWatcher);
        this.emailWatcher = null;
        this.emailView = null;
        ((TextView) this.passwordView).removeTextChangedListener(this.passwordWatcher);
        this.passwordWatcher = null;
        this.passwordView = null;
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.clearEmailView.setOnClickListener(null);
        this.clearEmailView = null;
        this.clearPasswordView.setOnClickListener(null);
        this.clearPasswordView = null;
        // The base binding's unbind runs last, after all views handled here are released.
        super.unbind();
    }
}
