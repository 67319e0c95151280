/*
 * Looks up the icon, title and description views of a test type row by id and stores them in the
 * holder's fields. unbind clears those fields and throws if called a second time, using the null
 * target as its marker.
 */
package com.ixvovio.recorder.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class TestTypeViewHolder_ViewBinding implements Unbinder {
  private TestTypeViewHolder target;

  public TestTypeViewHolder_ViewBinding(TestTypeViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TestTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mDesc = null;
  }
}
