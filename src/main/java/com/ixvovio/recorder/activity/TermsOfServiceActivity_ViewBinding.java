/*
 * Ties a TermsOfServiceActivity to its layout. After the base constructor, it assigns the web
 * view, progress bar and title fields and three buttons (close, left and accept), each given a
 * listener whose a method calls onCloseBtnClick, onLeftBtnClick or onAcceptClick. Each button's
 * View is also kept in a field here so that unbind can remove its listener. unbind clears the six
 * activity fields, then the three listeners, then runs the base unbind.
 */
package com.ixvovio.recorder.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.c.b;
import butterknife.c.c_2;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;

public class TermsOfServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TermsOfServiceActivity target;

  private View closeView;

  private View leftView;

  private View acceptView;

  /**
   * target is final because each anonymous listener below captures it and calls back into the
   * activity.
   */
  public TermsOfServiceActivity_ViewBinding(final TermsOfServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = c_2.d(source, R.id.webview, "field 'mWebView'", NewWebView.class);
    View view = c_2.c(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = c_2.a(view, R.id.btn_close, "field 'mCloseBtn'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onCloseBtnClick();
      }
    });
    // The local view is reassigned for the next button, so the close button survives here only in
    // closeView.
    view = c_2.c(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftBtnClick'");
    target.mLeftBtn = c_2.a(view, R.id.btn_left, "field 'mLeftBtn'", ImageButton.class);
    leftView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onLeftBtnClick();
      }
    });
    view = c_2.c(source, R.id.btn_accept, "field 'mAcceptBtn' and method 'onAcceptClick'");
    target.mAcceptBtn = c_2.a(view, R.id.btn_accept, "field 'mAcceptBtn'", TextView.class);
    acceptView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onAcceptClick();
      }
    });
    target.mLoading = c_2.d(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mTitle = c_2.d(source, R.id.title_text, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsOfServiceActivity target = this.target;
    // A second unbind throws here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mCloseBtn = null;
    target.mLeftBtn = null;
    target.mAcceptBtn = null;
    target.mLoading = null;
    target.mTitle = null;

    closeView.setOnClickListener(null);
    closeView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;

    super.unbind();
  }
}
