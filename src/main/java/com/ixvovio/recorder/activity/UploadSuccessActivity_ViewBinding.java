/*
 * Ties an UploadSuccessActivity to its layout. After the base constructor, it assigns the app bar,
 * upload icon, thanks and uploaded text fields and two text views that get listeners: one calls
 * onProblemClick for if_you_have_questions and one calls onBottomBtnClick for btn_bottom. Both of
 * those views are also stored here; unbind clears the six activity fields, removes both listeners
 * and then calls the base unbind.
 */
package com.ixvovio.recorder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.c.b;
import butterknife.c.c_2;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.appbar.AppBar;

public class UploadSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UploadSuccessActivity target;

  private View problemView;

  private View bottomView;

  public UploadSuccessActivity_ViewBinding(final UploadSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAppBar = c_2.d(source, R.id.appbar, "field 'mAppBar'", AppBar.class);
    target.mUploadIcon = c_2.d(source, R.id.uploaded_icon, "field 'mUploadIcon'", ImageView.class);
    View view = c_2.c(source, R.id.if_you_have_questions, "field 'mProblem' and method 'onProblemClick'");
    target.mProblem = c_2.a(view, R.id.if_you_have_questions, "field 'mProblem'", TextView.class);
    problemView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onProblemClick();
      }
    });
    target.mThanks = c_2.d(source, R.id.thanks, "field 'mThanks'", TextView.class);
    target.mUploaded = c_2.d(source, R.id.uploaded, "field 'mUploaded'", TextView.class);
    // view is reused here, so from this point the if_you_have_questions view stays reachable only
    // through problemView.
    view = c_2.c(source, R.id.btn_bottom, "field 'mBottomBtn' and method 'onBottomBtnClick'");
    target.mBottomBtn = c_2.a(view, R.id.btn_bottom, "field 'mBottomBtn'", TextView.class);
    bottomView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onBottomBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    UploadSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws IllegalStateException at the check
    // above.
    this.target = null;

    target.mAppBar = null;
    target.mUploadIcon = null;
    target.mProblem = null;
    target.mThanks = null;
    target.mUploaded = null;
    target.mBottomBtn = null;

    problemView.setOnClickListener(null);
    problemView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;

    // Called last so that the base can clear mAppbar and its own target; any later unbind fails at
    // this class's null check.
    super.unbind();
  }
}
