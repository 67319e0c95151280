/*
 * Holds a BaseActivity and, at construction, sets its mAppbar field from c_2.b with the appbar id;
 * unbind clears that field and drops the activity, and a second unbind throws
 * IllegalStateException.
 */
package com.ixvovio.recorder.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.appbar.AppBar;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mAppbar = c_2.b(source, R.id.appbar, "field 'mAppbar'", AppBar.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
  }
}
