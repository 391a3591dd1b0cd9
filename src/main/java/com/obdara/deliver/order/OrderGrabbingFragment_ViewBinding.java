/*
 * Sets OrderGrabbingFragment's listView from a given root view by R.id.listView, requiring a
 * MagListView there, and clears it again in unbind.
 */
package com.obdara.deliver.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdara.deliver.R;
import com.obdara.deliver.common.view.MagListView;

/**
 * Binds the list of OrderGrabbingFragment's common_layout. unbind clears it and throws if called twice.
 */
public class OrderGrabbingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as its flag.
   */
  private OrderGrabbingFragment target;

  public OrderGrabbingFragment_ViewBinding(OrderGrabbingFragment target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MagListView.class);
  }

  @Override
  public void unbind() {
    OrderGrabbingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
