/*
 * Binds a FragmentEnterCode to its layout. The terms text, continue button and clear-code control
 * call click handlers; the code input calls nameChanged after every text edit; and the terms
 * switch passes its new checked state to onTermsChecked. Four of the views are also assigned to
 * the fragment's fields. Each listener is kept in a field of this class so unbind can detach
 * exactly those listeners. unbind may run only once, and afterwards the fragment's fields are
 * null.
 */
package com.ixvovio.recorder.fragment.entercode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class FragmentEnterCode_ViewBinding implements Unbinder {
  private FragmentEnterCode target;

  private View termsView;

  /**
   * Kept because removeTextChangedListener needs the same instance that was added, since an
   * EditText can hold several watchers.
   */
  private TextWatcher codeInputTextWatcher;

  private View codeInputView;

  private View continueView;

  private View termsCheckBoxView;

  private View clearCodeView;

  public FragmentEnterCode_ViewBinding(final FragmentEnterCode target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.accept_the_terms_text, "field 'mTerms' and method 'onTermsClick'");
    target.mTerms = Utils.a(view, R.id.accept_the_terms_text, "field 'mTerms'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unique_code_input, "field 'mCodeInput' and method 'nameChanged'");
    target.mCodeInput = Utils.a(view, R.id.unique_code_input, "field 'mCodeInput'", EditText.class);
    codeInputView = view;
    // Only afterTextChanged does work, so nameChanged runs once the edit has been applied; the
    // other two callbacks stay empty because the interface requires them.
    codeInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // This fires for setText calls as well as for typing, so code that changes the input's
        // text also reaches nameChanged.
        target.nameChanged();
      }
    };
    ((TextView) view).addTextChangedListener(codeInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'mContinue' and method 'onContinue'");
    target.mContinue = Utils.a(view, R.id.btn_preview, "field 'mContinue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_checkbox, "field 'mTermsCheckBox' and method 'onTermsChecked'");
    target.mTermsCheckBox = Utils.a(view, R.id.terms_checkbox, "field 'mTermsCheckBox'", SwitchCompat.class);
    // The switch's listener is attached through CompoundButton and is not debounced, unlike the
    // buttons, so every toggle reaches onTermsChecked with the new state.
    termsCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onTermsChecked(isChecked);
      }
    });
    // clear_code has no field on the fragment and is held here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.clear_code, "method 'onClearCodeClick'");
    clearCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentEnterCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTerms = null;
    target.mCodeInput = null;
    target.mContinue = null;
    target.mTermsCheckBox = null;

    // Listeners are detached through the views saved in this class, not through the fragment
    // fields that were just set to null.
    termsView.setOnClickListener(null);
    termsView = null;
    ((TextView) codeInputView).removeTextChangedListener(codeInputTextWatcher);
    codeInputTextWatcher = null;
    codeInputView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    ((CompoundButton) termsCheckBoxView).setOnCheckedChangeListener(null);
    termsCheckBoxView = null;
    clearCodeView.setOnClickListener(null);
    clearCodeView = null;
  }
}
