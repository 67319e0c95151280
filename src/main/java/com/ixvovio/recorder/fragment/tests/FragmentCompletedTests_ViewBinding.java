/*
 * Looks up the view pager and tab layout in the given root view and stores them in the fragment's
 * fields; unbind nulls both fields and can run only once.
 */
package com.ixvovio.recorder.fragment.tests;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixvovio.recorder.R;

public class FragmentCompletedTests_ViewBinding implements Unbinder {
  private FragmentCompletedTests target;

  public FragmentCompletedTests_ViewBinding(FragmentCompletedTests target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, so binding fails at once instead of leaving a null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FragmentCompletedTests target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTab = null;
  }
}
