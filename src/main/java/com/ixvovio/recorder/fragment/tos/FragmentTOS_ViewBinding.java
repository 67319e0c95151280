/*
 * Binds the terms screen's web view, accept button and loading bar into the fragment. Clicks on
 * the accept button go to onAcceptClick through a debouncing listener that ignores rapid repeat
 * taps. The button view is kept in acceptView so unbind can detach that listener as well as null
 * the three fields.
 */
package com.ixvovio.recorder.fragment.tos;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;

public class FragmentTOS_ViewBinding implements Unbinder {
  private FragmentTOS target;

  private View acceptView;

  public FragmentTOS_ViewBinding(final FragmentTOS target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", NewWebView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the same
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'mAcceptBtn' and method 'onAcceptClick'");
    target.mAcceptBtn = Utils.castView(view, R.id.btn_accept, "field 'mAcceptBtn'", TextView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragmentTOS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mAcceptBtn = null;
    target.mLoading = null;

    // Removing the listener stops later clicks from calling onAcceptClick on the released
    // fragment.
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
