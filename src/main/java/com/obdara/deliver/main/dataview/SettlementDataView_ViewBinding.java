/*
 * Assigns SettlementDataView's six view fields from a root view by id, and unbind sets them all
 * back to null; the constructor must be given the inflated row view.
 */
package com.obdara.deliver.main.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class SettlementDataView_ViewBinding implements Unbinder {
  private SettlementDataView target;

  public SettlementDataView_ViewBinding(SettlementDataView target, View source) {
    this.target = target;

    // itemV is taken as a plain View, so its type is not checked; the other five must be
    // TextViews.
    target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV'");
    target.createTimeV = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTimeV'", TextView.class);
    target.moneyV = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyV'", TextView.class);
    target.serviceChargeV = Utils.findRequiredViewAsType(source, R.id.service_charge, "field 'serviceChargeV'", TextView.class);
    target.actuallyArrivedV = Utils.findRequiredViewAsType(source, R.id.actually_arrived, "field 'actuallyArrivedV'", TextView.class);
    target.balanceV = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceV'", TextView.class);
  }

  @Override
  public void unbind() {
    SettlementDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call throws instead of clearing again.
    this.target = null;

    target.itemV = null;
    target.createTimeV = null;
    target.moneyV = null;
    target.serviceChargeV = null;
    target.actuallyArrivedV = null;
    target.balanceV = null;
  }
}
