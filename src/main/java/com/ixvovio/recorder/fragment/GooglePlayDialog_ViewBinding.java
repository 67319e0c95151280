/*
 * Connects a GooglePlayDialog to views found in its layout. The constructor looks up the later,
 * never and stars views, stores the two buttons in the dialog's fields and attaches debounced
 * click listeners that call the dialog's handlers. unbind reverses this and may run only once. The
 * view references are saved so the listeners can still be removed after the target is released.
 */
package com.ixvovio.recorder.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class GooglePlayDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private GooglePlayDialog target;

  private View laterView;

  private View neverView;

  private View starsView;

  public GooglePlayDialog_ViewBinding(final GooglePlayDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and method that
    // needed it for the error message.
    view = Utils.findRequiredView(source, R.id.btn_later, "field 'laterBtn' and method 'onLaterClick'");
    target.laterBtn = Utils.a(view, R.id.btn_later, "field 'laterBtn'", TextView.class);
    laterView = view;
    // Debounced, so a fast repeat tap does not call onLaterClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_never, "field 'neverBtn' and method 'onNeverClick'");
    target.neverBtn = Utils.a(view, R.id.btn_never, "field 'neverBtn'", TextView.class);
    neverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeverClick();
      }
    });
    // The stars layout is only a click target, so no field on the dialog receives it.
    view = Utils.findRequiredView(source, R.id.layout_stars, "method 'onStarsClick'");
    starsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarsClick();
      }
    });
  }

  @Override
  public void unbind() {
    GooglePlayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laterBtn = null;
    target.neverBtn = null;

    // Listeners are removed through the saved views because the target reference has already been
    // cleared.
    laterView.setOnClickListener(null);
    laterView = null;
    neverView.setOnClickListener(null);
    neverView = null;
    starsView.setOnClickListener(null);
    starsView = null;
  }
}
