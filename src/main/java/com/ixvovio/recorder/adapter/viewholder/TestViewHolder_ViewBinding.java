/*
 * Connects a test row's layout to a TestViewHolder. Each required view is found by id and stored
 * in the holder. The start button, the agreement text and the EU checkbox also get listeners that
 * call the holder's handlers. Those three views are kept here so unbind can detach their listeners
 * after it has nulled the holder's fields. unbind may run only once; the cleared target makes a
 * second call throw.
 */
package com.ixvovio.recorder.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class TestViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to reject a repeat call.
   */
  private TestViewHolder target;

  private View startTestView;

  private View agreementView;

  private View euCheckboxView;

  public TestViewHolder_ViewBinding(final TestViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, with a message naming the field
    // and, where one is bound, the method.
    View view;
    target.mTest = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'mTest'", TextView.class);
    target.mTestTypeIcon = Utils.findRequiredViewAsType(source, R.id.test_os_icon, "field 'mTestTypeIcon'", ImageView.class);
    target.mTestOS = Utils.findRequiredViewAsType(source, R.id.test_os, "field 'mTestOS'", TextView.class);
    target.mTestDate = Utils.findRequiredViewAsType(source, R.id.test_date, "field 'mTestDate'", TextView.class);
    target.mRejectIcon = Utils.findRequiredViewAsType(source, R.id.reject_icon, "field 'mRejectIcon'", ImageView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_text, "field 'mRejectReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_test_btn, "field 'mStartTest' and method 'onStartTestClick'");
    target.mStartTest = Utils.castView(view, R.id.start_test_btn, "field 'mStartTest'", ImageButton.class);
    startTestView = view;
    // The debouncing listener filters rapid repeat taps before they reach onStartTestClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTestClick();
      }
    });
    target.mCost = Utils.findRequiredViewAsType(source, R.id.test_cost, "field 'mCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.test_agreement, "field 'mAgreement' and method 'onEUAgreementClick'");
    target.mAgreement = Utils.castView(view, R.id.test_agreement, "field 'mAgreement'", TextView.class);
    agreementView = view;
    // Clicks on the agreement text go through the same debouncing and end in a toggle of the
    // checkbox.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEUAgreementClick();
      }
    });
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'mInfo'", TextView.class);
    target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'mInfoIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.eu_checkbox, "field 'mEUCheckbox' and method 'onAgreementCheck'");
    target.mEUCheckbox = Utils.castView(view, R.id.eu_checkbox, "field 'mEUCheckbox'", CheckBox.class);
    // The listener passes the new checked state to onAgreementCheck, which stores it on the
    // current item. It also fires when the holder calls setChecked with a changed value.
    euCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAgreementCheck(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    TestViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTest = null;
    target.mTestTypeIcon = null;
    target.mTestOS = null;
    target.mTestDate = null;
    target.mRejectIcon = null;
    target.mRejectReason = null;
    target.mStartTest = null;
    target.mCost = null;
    target.mAgreement = null;
    target.mInfo = null;
    target.mInfoIcon = null;
    target.mEUCheckbox = null;

    // Listeners are removed through the views kept in this binding, because the holder's fields
    // were just set to null.
    startTestView.setOnClickListener(null);
    startTestView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    ((CompoundButton) euCheckboxView).setOnCheckedChangeListener(null);
    euCheckboxView = null;
  }
}
