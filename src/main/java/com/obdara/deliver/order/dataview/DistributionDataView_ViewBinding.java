/*
 * Connects DistributionDataView to its inflated layout. The constructor finds each required view
 * by id under source, stores it in the target's fields, and attaches click listeners that forward
 * to the target's handlers. It also keeps its own references to the clickable views so unbind can
 * detach their listeners. unbind may run only once: it clears the stored target first, so a second
 * call throws IllegalStateException.
 */
package com.obdara.deliver.order.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class DistributionDataView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the bindings as
     * released.
     */
    private DistributionDataView target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener.
     */
    private View itemClickView;
    private View contactBusinessClickView;
    private View confirmClickView;
    private View iconContactBusinessClickView;
    private View distanceBox2ClickView;

    public DistributionDataView_ViewBinding(final DistributionDataView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the description string, when the id is absent, so a
        // layout missing any of these ids makes construction fail.
        target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV' and method 'itemClick'");
        view = target.itemV;
        itemClickView = view;
        // DebouncingOnClickListener filters repeat clicks at the binding level, in addition to the
        // target's own isFastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick();
            }
        });
        target.orderTextV = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'orderTextV'", TextView.class);
        target.orderTimeV = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeV'", TextView.class);
        target.earningV = Utils.findRequiredViewAsType(source, R.id.earning, "field 'earningV'", TextView.class);
        target.takeTitleV = Utils.findRequiredViewAsType(source, R.id.take_title, "field 'takeTitleV'", TextView.class);
        target.takeDesV = Utils.findRequiredViewAsType(source, R.id.take_des, "field 'takeDesV'", TextView.class);
        target.distance2V = Utils.findRequiredViewAsType(source, R.id.distance_2, "field 'distance2V'", TextView.class);
        target.giveTitleV = Utils.findRequiredViewAsType(source, R.id.give_title, "field 'giveTitleV'", TextView.class);

        view = Utils.findRequiredView(source, R.id.contact_business, "field 'contactBusinessV' and method 'contactBusinessClick'");
        // castView checks that the found view is a TextView, because the same view serves both as
        // a field and as a click target.
        target.contactBusinessV = Utils.castView(view, R.id.contact_business, "field 'contactBusinessV'", TextView.class);
        contactBusinessClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactBusinessClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmV' and method 'confirmClick'");
        target.confirmV = Utils.castView(view, R.id.confirm, "field 'confirmV'", TextView.class);
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmClick();
            }
        });
        target.greenViewV = Utils.findRequiredView(source, R.id.green_view, "field 'greenViewV'");
        target.orangeViewV = Utils.findRequiredView(source, R.id.orange_view, "field 'orangeViewV'");

        // The icon has no field, only a listener, and it calls the same contactBusinessClick as
        // the text label.
        view = Utils.findRequiredView(source, R.id.icon_contact_business, "method 'contactBusinessClick'");
        iconContactBusinessClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactBusinessClick();
            }
        });
        // distance_box_2 is likewise bound only for clicks.
        view = Utils.findRequiredView(source, R.id.distance_box_2, "method 'distanceBox2Click'");
        distanceBox2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.distanceBox2Click();
            }
        });
    }


    @Override
    public void unbind() {
        // The field is read into a local and nulled before anything is cleared, so a repeated call
        // hits the null check and throws instead of running again.
        DistributionDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemV = null;
        target.orderTextV = null;
        target.orderTimeV = null;
        target.earningV = null;
        target.takeTitleV = null;
        target.takeDesV = null;
        target.distance2V = null;
        target.giveTitleV = null;
        target.contactBusinessV = null;
        target.confirmV = null;
        target.greenViewV = null;
        target.orangeViewV = null;

        // Removing the listeners stops the inflated views from holding the anonymous listeners,
        // which reference the target.
        itemClickView.setOnClickListener(null);
        itemClickView = null;
        contactBusinessClickView.setOnClickListener(null);
        contactBusinessClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;

        iconContactBusinessClickView.setOnClickListener(null);
        iconContactBusinessClickView = null;
        distanceBox2ClickView.setOnClickListener(null);
        distanceBox2ClickView = null;
    }
}
