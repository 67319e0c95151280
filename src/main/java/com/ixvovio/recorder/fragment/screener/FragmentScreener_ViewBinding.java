/*
 * Binds the fragment's web view field to the view with id webview in the given root, and unbind
 * clears that field again; a second call to unbind throws IllegalStateException.
 */
package com.ixvovio.recorder.fragment.screener;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;

public class FragmentScreener_ViewBinding implements Unbinder {
  private FragmentScreener target;

  public FragmentScreener_ViewBinding(FragmentScreener target, View source) {
    this.target = target;

    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", NewWebView.class);
  }

  @Override
  public void unbind() {
    FragmentScreener target = this.target;
    // Nulling the stored target marks this binding as released, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
  }
}
