/*
 * Looks up the app bar's seven child views in the given root and stores them in the bar's fields:
 * the search, options and left buttons, the search input, the search layout, the spinner and the
 * title. unbind nulls the same seven fields. Any missing id makes the constructor throw
 * IllegalStateException, so the layout must contain all seven.
 */
package com.ixvovio.recorder.view.appbar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.MySpinner;

public class AppBar_ViewBinding implements Unbinder {
  private AppBar target;

  public AppBar_ViewBinding(AppBar target, View source) {
    this.target = target;

    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearchBtn'", ImageButton.class);
    target.mOptionsBtn = Utils.findRequiredViewAsType(source, R.id.btn_options, "field 'mOptionsBtn'", ImageButton.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mLeftBtn'", ImageButton.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInput'", EditText.class);
    // The search layout is looked up as a plain View with no type check, so any view type with
    // this id is accepted.
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MySpinner.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AppBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBtn = null;
    target.mOptionsBtn = null;
    target.mLeftBtn = null;
    target.mSearchInput = null;
    target.mSearchLayout = null;
    target.mSpinner = null;
    target.mTitle = null;
  }
}
