/*
 * Wires four views of a list screen into the fragment's fields from the given root: the recycler
 * view, progress bar, empty-list hint text and swipe-refresh layout. unbind releases all four. The
 * constructor must run before the fragment reads these fields, and unbind must be called no more
 * than once.
 */
package com.ixvovio.recorder.fragment.tests;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class FragmentTests_ViewBinding implements Unbinder {
  private FragmentTests target;

  public FragmentTests_ViewBinding(FragmentTests target, View source) {
    this.target = target;

    target.mTests = Utils.findRequiredViewAsType(source, R.id.recyclerview_tests, "field 'mTests'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mEmptyHint = Utils.findRequiredViewAsType(source, R.id.no_tests_hint, "field 'mEmptyHint'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentTests target = this.target;
    // Clearing the stored target first makes any repeat call throw here before the fragment is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTests = null;
    target.mProgress = null;
    target.mEmptyHint = null;
    target.mRefresh = null;
  }
}
