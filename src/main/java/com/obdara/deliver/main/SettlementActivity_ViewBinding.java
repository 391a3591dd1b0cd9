/*
 * Fills and clears SettlementActivity's listView: a constructor finds it by id under a root view,
 * and unbind sets it back to null.
 */
package com.obdara.deliver.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdara.deliver.R;
import com.obdara.deliver.common.view.MagListView;

public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SettlementActivity_ViewBinding(SettlementActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MagListView.class);
  }

  @Override
  public void unbind() {
    SettlementActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
