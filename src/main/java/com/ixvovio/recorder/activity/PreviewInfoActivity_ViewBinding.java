/*
 * Ties a PreviewInfoActivity to its layout. After the base constructor, it assigns the web view,
 * app bar, progress bar and continue button fields, and sets a listener on the btn_preview view
 * whose a method calls onPreviewClick. unbind clears those fields, removes the listener and then
 * calls the base unbind, so the subclass and base copies of target both end up null.
 */
package com.ixvovio.recorder.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.c.b;
import butterknife.c.c_2;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;
import com.ixvovio.recorder.view.appbar.AppBar;

public class PreviewInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PreviewInfoActivity target;

  private View previewView;

  public PreviewInfoActivity_ViewBinding(final PreviewInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = c_2.d(source, R.id.webview, "field 'mWebView'", NewWebView.class);
    target.mAppBar = c_2.d(source, R.id.appbar, "field 'mAppBar'", AppBar.class);
    target.mLoading = c_2.d(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    // The View returned for btn_preview feeds the mContinue field and also carries the listener,
    // so one view serves both.
    View view = c_2.c(source, R.id.btn_preview, "field 'mContinue' and method 'onPreviewClick'");
    target.mContinue = c_2.a(view, R.id.btn_preview, "field 'mContinue'", TextView.class);
    previewView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onPreviewClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mAppBar = null;
    target.mLoading = null;
    target.mContinue = null;

    previewView.setOnClickListener(null);
    previewView = null;

    super.unbind();
  }
}
