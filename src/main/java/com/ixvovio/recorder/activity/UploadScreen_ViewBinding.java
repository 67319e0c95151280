/*
 * Ties an UploadScreen to its layout. After the base constructor, it assigns the loader, status
 * and percent text, app bar and problem link fields, and sets a listener on the problem view whose
 * a method calls onHasProblemClick. unbind clears those five fields, detaches the listener held in
 * problemView and finishes with the base unbind.
 */
package com.ixvovio.recorder.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.c.b;
import butterknife.c.c_2;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.LoaderView;
import com.ixvovio.recorder.view.appbar.AppBar;

public class UploadScreen_ViewBinding extends BaseActivity_ViewBinding {
  private UploadScreen target;

  /**
   * Holds the problem view for the life of the binding; without it, unbind could not clear the
   * listener, which keeps target reachable through its captured reference.
   */
  private View problemView;

  public UploadScreen_ViewBinding(final UploadScreen target, View source) {
    super(target, source);

    this.target = target;

    target.mLoader = c_2.d(source, R.id.progress, "field 'mLoader'", LoaderView.class);
    target.mStatus = c_2.d(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mPercent = c_2.d(source, R.id.progress_percent, "field 'mPercent'", TextView.class);
    target.mAppBar = c_2.d(source, R.id.appbar, "field 'mAppBar'", AppBar.class);
    View view = c_2.c(source, R.id.problem, "field 'iHaveProblem' and method 'onHasProblemClick'");
    target.iHaveProblem = c_2.a(view, R.id.problem, "field 'iHaveProblem'", TextView.class);
    problemView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onHasProblemClick();
      }
    });
  }

  @Override
  public void unbind() {
    UploadScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoader = null;
    target.mStatus = null;
    target.mPercent = null;
    target.mAppBar = null;
    target.iHaveProblem = null;

    problemView.setOnClickListener(null);
    problemView = null;

    super.unbind();
  }
}
