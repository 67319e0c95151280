/*
 * Binds the spinner's title text view and makes a tap on its parent layout call onParentClick
 * through a debouncing listener. The parent layout is held only so that unbind can remove that
 * listener.
 */
package com.ixvovio.recorder.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class MySpinner_ViewBinding implements Unbinder {
  private MySpinner target;

  private View parentLayoutView;

  public MySpinner_ViewBinding(final MySpinner target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // Only the click handler needs this view, so it is kept in parentLayoutView rather than in a
    // field on the spinner.
    view = Utils.findRequiredView(source, R.id.parent_layout, "method 'onParentClick'");
    parentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParentClick();
      }
    });
  }

  @Override
  public void unbind() {
    MySpinner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    parentLayoutView.setOnClickListener(null);
    parentLayoutView = null;
  }
}
