/*
 * Connects HistoryOrderDataView to its layout. The constructor looks up each required view by id
 * under source, assigns it to the target's fields, and routes clicks on the card to itemClick.
 * unbind reverses this once and throws on a second call.
 */
package com.obdara.deliver.order.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

/**
 * 历史订单dataview
 *
 */
public class HistoryOrderDataView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private HistoryOrderDataView target;

    /**
     * The card is the only clickable view, so it is the only one whose listener unbind removes.
     */
    private View itemClickView;

    public HistoryOrderDataView_ViewBinding(final HistoryOrderDataView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing from the layout.
        target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV' and method 'itemClick'");
        view = target.itemV;
        itemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick();
            }
        });
        target.orderTimeV = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeV'", TextView.class);
        target.earningV = Utils.findRequiredViewAsType(source, R.id.earning, "field 'earningV'", TextView.class);
        target.takeTitleV = Utils.findRequiredViewAsType(source, R.id.take_title, "field 'takeTitleV'", TextView.class);
        target.takeDesV = Utils.findRequiredViewAsType(source, R.id.take_des, "field 'takeDesV'", TextView.class);
        target.giveTitleV = Utils.findRequiredViewAsType(source, R.id.give_title, "field 'giveTitleV'", TextView.class);
        target.greenViewV = Utils.findRequiredView(source, R.id.green_view, "field 'greenViewV'");
        // orangeViewV is looked up by the green_view2 id.
        target.orangeViewV = Utils.findRequiredView(source, R.id.green_view2, "field 'orangeViewV'");

    }


    @Override
    public void unbind() {
        // Nulling this.target before the fields are cleared makes the next call fail the null
        // check.
        HistoryOrderDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemV = null;
        target.orderTimeV = null;
        target.earningV = null;
        target.takeTitleV = null;
        target.takeDesV = null;
        target.giveTitleV = null;
        target.greenViewV = null;
        target.orangeViewV = null;
        // Detaching the listener drops the card's reference to the anonymous listener that calls
        // back into the target.
        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
