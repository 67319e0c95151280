/*
 * Binds the recycler view with id recyclerview_tests_types into the fragment's field. unbind drops
 * that reference, so the fragment no longer holds the view after its layout is gone.
 */
package com.ixvovio.recorder.fragment.testsmain;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class FragmentTestsMain_ViewBinding implements Unbinder {
  private FragmentTestsMain target;

  public FragmentTestsMain_ViewBinding(FragmentTestsMain target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is not a RecyclerView.
    target.mTestsTypesRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_tests_types, "field 'mTestsTypesRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentTestsMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTestsTypesRecyclerview = null;
  }
}
