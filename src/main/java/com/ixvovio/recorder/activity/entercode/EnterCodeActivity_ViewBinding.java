/*
 * Binds the code-entry screen's views to fields of the activity and routes their events to its
 * handler methods, using Butter Knife helpers that throw when a required view is absent from the
 * source layout. The constructor looks up each view, assigns the typed field and attaches a
 * listener that calls back into the activity. The views and the text watcher are also kept here so
 * that unbind can detach exactly what was attached. unbind may run once; after it neither the
 * activity fields nor this object hold any of the views.
 */
package com.ixvovio.recorder.activity.entercode;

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

public class EnterCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind clears it first and uses its null value to reject a second
     * call.
     */
    private EnterCodeActivity target;
    private View codeInputView;
    /**
     * Held so unbind can remove this exact watcher instance, since removeTextChangedListener
     * matches by instance.
     */
    private TextWatcher codeInputWatcher;
    private View continueView;
    private View termsTextView;
    private View termsCheckBoxView;
    private View clearCodeView;

    public EnterCodeActivity_ViewBinding(final EnterCodeActivity target, View source) {
        super(target, source);
        this.target = target;
        // The description string only labels the error thrown when the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.unique_code_input, "field 'mCodeInput' and method 'nameChanged'");
        target.mCodeInput = Utils.castView(view, R.id.unique_code_input, "field 'mCodeInput'", EditText.class);
        this.codeInputView = view;
        this.codeInputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only the after-change callback forwards, so nameChanged runs after the text is
            // already updated and gets no arguments; the activity reads mCodeInput itself.
            @Override
            public void afterTextChanged(Editable editable) {
                target.nameChanged();
            }
        };
        ((TextView) view).addTextChangedListener(this.codeInputWatcher);
        view = Utils.findRequiredView(source, R.id.btn_preview, "field 'mContinue' and method 'onContinue'");
        target.mContinue = Utils.castView(view, R.id.btn_preview, "field 'mContinue'", TextView.class);
        this.continueView = view;
        // The debouncing listener drops repeated taps that land before it re-enables itself, so a
        // quick double tap calls onContinue once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContinue();
            }
        });
        view = Utils.findRequiredView(source, R.id.accept_the_terms_text, "field 'mTOS' and method 'onTermsClick'");
        target.mTOS = Utils.castView(view, R.id.accept_the_terms_text, "field 'mTOS'", TextView.class);
        this.termsTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTermsClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.terms_checkbox, "field 'mTermsCheckBox' and method 'onTermsChecked'");
        target.mTermsCheckBox = Utils.castView(view2, R.id.terms_checkbox, "field 'mTermsCheckBox'", SwitchCompat.class);
        this.termsCheckBoxView = view2;
        ((CompoundButton) view2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The new checked state is discarded; onTermsChecked has to query mTermsCheckBox for
            // it.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                target.onTermsChecked();
            }
        });
        (this.clearCodeView = Utils.findRequiredView(source, R.id.clear_code, "method 'onClearCodeClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The clear button has no field on the activity; clearCodeView is its only reference,
            // kept so unbind can detach this listener.
            @Override
            public void doClick(View view) {
                target.onClearCodeClick();
            }
        });
    }

    @Override
    public void unbind() {
        EnterCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so a repeated call fails the check above even if a later
        // step here throws.
        this.target = null;
        target.mCodeInput = null;
        target.mContinue = null;
        target.mTOS = null;
        target.mTermsCheckBox = null;
        ((TextView) this.codeInputView).removeTextChangedListener(this.codeInputWatcher);
        this.codeInputWatcher = null;
        this.codeInputView = null;
        this.continueView.setOnClickListener(null);
        this.continueView = null;
        this.termsTextView.setOnClickListener(null);
        this.termsTextView = null;
        ((CompoundButton) this.termsCheckBoxView).setOnCheckedChangeListener(null);
        this.termsCheckBoxView = null;
        this.clearCodeView.setOnClickListener(null);
        this.clearCodeView = null;
        // The base binding's unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
