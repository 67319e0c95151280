/*
 * Sets a ModalActivity's title and message fields and puts a listener on the ok_btn view whose a
 * method calls onOkClick; unbind clears both fields, detaches that listener and drops the
 * activity, throwing IllegalStateException if already cleared.
 */
package com.ixvovio.recorder.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c_2;

import com.ixvovio.recorder.R;

public class ModalActivity_ViewBinding implements Unbinder {
  private ModalActivity target;

  private View okView;

  public ModalActivity_ViewBinding(final ModalActivity target, View source) {
    this.target = target;

    target.mTitle = c_2.d(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMessage = c_2.d(source, R.id.message, "field 'mMessage'", TextView.class);
    // ok_btn gets no field on the activity; only okView keeps it, so that the listener can be
    // removed later.
    View view = c_2.c(source, R.id.ok_btn, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessage = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
