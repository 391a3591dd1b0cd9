/*
 * Binds IndexTabActivity's content frame by id, searching the window's decor view when given only
 * the activity; unbind clears it once and throws on any later call.
 */
package com.obdara.deliver.main;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class IndexTabActivity_ViewBinding implements Unbinder {
  private IndexTabActivity target;

  public IndexTabActivity_ViewBinding(IndexTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndexTabActivity_ViewBinding(IndexTabActivity target, View source) {
    this.target = target;

    target.contentFrameV = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrameV'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    IndexTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentFrameV = null;
  }
}
