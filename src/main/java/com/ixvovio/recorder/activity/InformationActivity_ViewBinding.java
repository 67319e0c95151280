/*
 * Ties an InformationActivity to its layout. The base constructor runs first; this one then
 * assigns the web view, progress bar, app bar and start button fields, and puts a listener on the
 * btn_start view whose a method calls onStartClick. unbind reverses this: it clears the fields,
 * detaches the listener and then calls the base unbind.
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

public class InformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InformationActivity target;

  /**
   * Kept only so that unbind can detach the listener set on the btn_start view.
   */
  private View startView;

  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = c_2.d(source, R.id.webview, "field 'mWebView'", NewWebView.class);
    target.mLoading = c_2.d(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mAppBar = c_2.d(source, R.id.appbar, "field 'mAppBar'", AppBar.class);
    View view = c_2.c(source, R.id.btn_start, "field 'mStart' and method 'onStartClick'");
    target.mStart = c_2.a(view, R.id.btn_start, "field 'mStart'", TextView.class);
    startView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onStartClick();
      }
    });
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoading = null;
    target.mAppBar = null;
    target.mStart = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // target.
    startView.setOnClickListener(null);
    startView = null;

    super.unbind();
  }
}
