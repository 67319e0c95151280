/*
 * Binds the password-reset screen: the email input and reset button are assigned to fields of the
 * activity, edits to the email call nameChanged, and the reset and clear buttons call their
 * handlers through debounced click listeners. The three views and the watcher are kept here so
 * that unbind, which may run once, can remove each listener and null everything.
 */
package com.ixvovio.recorder.activity.resetpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.BaseActivity_ViewBinding;

public class PasswordResetActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PasswordResetActivity target;
    private View emailView;
    private TextWatcher emailWatcher;
    private View resetPasswordView;
    private View clearEmailView;

    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
        super(target, source);
        this.target = target;
        // The watcher added below forwards edits of this email input to nameChanged, the method
        // named in the description.
        View view = Utils.findRequiredView(source, R.id.email_input, "field 'mEmail' and method 'nameChanged'");
        target.mEmail = Utils.castView(view, R.id.email_input, "field 'mEmail'", EditText.class);
        this.emailView = view;
        this.emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only the after-change callback forwards; the activity reads the new text from
            // mEmail.
            @Override
            public void afterTextChanged(Editable editable) {
                target.nameChanged();
            }
        };
        ((TextView) view).addTextChangedListener(this.emailWatcher);
        view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'mRequestPassword' and method 'onResetPasswordClick'");
        target.mRequestPassword = Utils.castView(view, R.id.btn_reset_password, "field 'mRequestPassword'", TextView.class);
        this.resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResetPasswordClick();
            }
        });
        (this.clearEmailView = Utils.findRequiredView(source, R.id.clear_email, "method 'onClearEmailClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The clear button has no activity field; clearEmailView is its only reference, needed
            // to detach this listener in unbind.
            @Override
            public void doClick(View view) {
                target.onClearEmailClick();
            }
        });
    }

    @Override
    public void unbind() {
        PasswordResetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set before the cleanup so any second call throws at the check above.
        this.target = null;
        target.mEmail = null;
        target.mRequestPassword = null;
        ((TextView) this.emailView).removeTextChangedListener(this.emailWatcher);
        this.emailWatcher = null;
        this.emailView = null;
        this.resetPasswordView.setOnClickListener(null);
        this.resetPasswordView = null;
        this.clearEmailView.setOnClickListener(null);
        this.clearEmailView = null;
        super.unbind();
    }
}
