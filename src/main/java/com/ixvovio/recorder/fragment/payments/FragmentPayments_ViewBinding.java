/*
 * Assigns the paid, pending and total text views from the layout to a FragmentPayments and clears
 * them on unbind. None of them gets a listener, so this class keeps no view references.
 */
package com.ixvovio.recorder.fragment.payments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class FragmentPayments_ViewBinding implements Unbinder {
  private FragmentPayments target;

  public FragmentPayments_ViewBinding(FragmentPayments target, View source) {
    this.target = target;

    target.mPaid = Utils.d(source, R.id.paid, "field 'mPaid'", TextView.class);
    target.mPending = Utils.d(source, R.id.pending, "field 'mPending'", TextView.class);
    target.mTotal = Utils.d(source, R.id.total, "field 'mTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentPayments target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaid = null;
    target.mPending = null;
    target.mTotal = null;
  }
}
