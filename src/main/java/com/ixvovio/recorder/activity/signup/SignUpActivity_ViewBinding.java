/*
 * Connects a sign-up screen's layout to its SignUpActivity. The constructor looks up each required
 * view by id, stores it in the activity's fields and attaches listeners that pass switch toggles,
 * email edits and button clicks on to activity methods; unbind reverses all of it. The views that
 * carry listeners are also kept here, because unbind still needs them after it has cleared the
 * activity's fields. The base class binding is set up first in the constructor and released last
 * in unbind, so this subclass's work nests inside it.
 */
package com.ixvovio.recorder.activity.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.BaseActivity_ViewBinding;

public class SignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to reject a second call.
   */
  private SignUpActivity target;

  private View tosSwitchView;

  private View ageSwitchView;

  private View emailInputView;

  private TextWatcher emailInputTextWatcher;

  private View signUpButtonView;

  private View clearEmailView;

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener. Each lookup throws if the id is
    // absent from the layout, with a message naming the field and method.
    View view;
    target.mPaidToTest = Utils.findRequiredViewAsType(source, R.id.get_paid_to_test, "field 'mPaidToTest'", TextView.class);
    target.mToS = Utils.findRequiredViewAsType(source, R.id.tos_accept, "field 'mToS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tos_switch, "field 'mSwitchTos' and method 'onTosChecked'");
    target.mSwitchTos = Utils.castView(view, R.id.tos_switch, "field 'mSwitchTos'", SwitchCompat.class);
    // Kept so unbind can remove the checked-change listener. The listener drops isChecked, so
    // onTosChecked must read the switch state itself.
    tosSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onTosChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_16_years_switch, "field 'mSwitch16Age' and method 'onAgeChecked'");
    target.mSwitch16Age = Utils.castView(view, R.id.im_16_years_switch, "field 'mSwitch16Age'", SwitchCompat.class);
    ageSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAgeChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_input, "field 'mEmailInput' and method 'nameChanged'");
    target.mEmailInput = Utils.castView(view, R.id.email_input, "field 'mEmailInput'", EditText.class);
    emailInputView = view;
    // Held in a field because removeTextChangedListener needs this same instance. Every edit to
    // the email field ends in a call to nameChanged after the text has changed.
    emailInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.nameChanged();
      }
    };
    ((TextView) view).addTextChangedListener(emailInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'mSignUpBtn' and method 'onSignUpClick'");
    target.mSignUpBtn = Utils.castView(view, R.id.btn_sign_up, "field 'mSignUpBtn'", TextView.class);
    signUpButtonView = view;
    // The debouncing listener filters rapid repeat taps before they reach onSignUpClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClick();
      }
    });
    // Only a click method is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.clear_email, "method 'onClearEmailClick'");
    clearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearEmailClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // Calling unbind twice throws instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first. Listener removal below uses the copies of the views
    // kept in this binding.
    target.mPaidToTest = null;
    target.mToS = null;
    target.mSwitchTos = null;
    target.mSwitch16Age = null;
    target.mEmailInput = null;
    target.mSignUpBtn = null;

    ((CompoundButton) tosSwitchView).setOnCheckedChangeListener(null);
    tosSwitchView = null;
    ((CompoundButton) ageSwitchView).setOnCheckedChangeListener(null);
    ageSwitchView = null;
    ((TextView) emailInputView).removeTextChangedListener(emailInputTextWatcher);
    emailInputTextWatcher = null;
    emailInputView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    clearEmailView.setOnClickListener(null);
    clearEmailView = null;

    // Runs last, so the base binding is released only after this subclass's listeners are
    // detached.
    super.unbind();
  }
}
