/*
 * Binds a FragmentInformation to its layout. The web view and loading bar are only stored in
 * fields. The start button is stored and also given a debounced click listener that calls
 * onStartClick. unbind may run only once; it clears the three fields and removes that listener.
 */
package com.ixvovio.recorder.fragment.information;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;

public class FragmentInformation_ViewBinding implements Unbinder {
  private FragmentInformation target;

  private View startView;

  public FragmentInformation_ViewBinding(final FragmentInformation target, View source) {
    this.target = target;

    View view;
    // These two views get no handler, so no reference to them is kept for unbind.
    target.mWebView = Utils.d(source, R.id.webview, "field 'mWebView'", NewWebView.class);
    target.mLoading = Utils.d(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStart' and method 'onStartClick'");
    target.mStart = Utils.a(view, R.id.btn_start, "field 'mStart'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentInformation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoading = null;
    target.mStart = null;

    // startView is the only view kept, because it is the only one with a listener to remove.
    startView.setOnClickListener(null);
    startView = null;
  }
}
