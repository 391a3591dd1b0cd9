/*
 * Connects OrderGrabbingDataView's annotated fields and click methods to views inside a given
 * source view, and undoes that connection. The constructor looks up each id in the source and
 * stores the view on the target. For the four clickable ids it also keeps the view locally and
 * attaches a listener that forwards to the matching method. unbind clears the target's fields and
 * those listeners. Construction must come before unbind, and unbind may run only once.
 */
package com.obdara.deliver.order.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obdara.deliver.R;

/**
 * Holds the target and the clicked views so unbind can reach them after construction.
 */
public class OrderGrabbingDataView_ViewBinding implements Unbinder {
  private OrderGrabbingDataView target;

  private View itemClickView;

  private View robboxClickView;

  private View distanceBoxClickView;

  private View distanceBox2ClickView;

  /**
   * Each lookup uses Butterknife's required-view helpers, which throw if an id is missing from
   * source or has the wrong type; the quoted strings only name the field or method for that error
   * message.
   */
  public OrderGrabbingDataView_ViewBinding(final OrderGrabbingDataView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item, "field 'itemV' and method 'itemClick'");
    target.itemV = view;
    itemClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset is posted to the main
    // thread; this sits on top of the 1000 ms guard inside each target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.orderTextV = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'orderTextV'", TextView.class);
    target.orderTimeV = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeV'", TextView.class);
    target.earningV = Utils.findRequiredViewAsType(source, R.id.earning, "field 'earningV'", TextView.class);
    target.distance1V = Utils.findRequiredViewAsType(source, R.id.distance_1, "field 'distance1V'", TextView.class);
    target.takeTitleV = Utils.findRequiredViewAsType(source, R.id.take_title, "field 'takeTitleV'", TextView.class);
    target.takeDesV = Utils.findRequiredViewAsType(source, R.id.take_des, "field 'takeDesV'", TextView.class);
    target.distance2V = Utils.findRequiredViewAsType(source, R.id.distance_2, "field 'distance2V'", TextView.class);
    target.giveTitleV = Utils.findRequiredViewAsType(source, R.id.give_title, "field 'giveTitleV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rob_box, "field 'robV' and method 'robboxClick'");
    target.robV = view;
    robboxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.robboxClick();
      }
    });
    target.robTextLeftV = Utils.findRequiredViewAsType(source, R.id.rob_text_left, "field 'robTextLeftV'", TextView.class);
    target.countdownViewV = Utils.findRequiredViewAsType(source, R.id.cv_countdownViewTest1, "field 'countdownViewV'", CountdownView.class);
    target.robTextRightV = Utils.findRequiredViewAsType(source, R.id.rob_text_right, "field 'robTextRightV'", TextView.class);
    target.greenViewV = Utils.findRequiredView(source, R.id.green_view, "field 'greenViewV'");
    target.orangeViewV = Utils.findRequiredView(source, R.id.orange_view, "field 'orangeViewV'");
    // distance_box and distance_box_2 have no target field; the view is kept here only so unbind
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.distance_box, "method 'distanceBoxClick'");
    distanceBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.distanceBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.distance_box_2, "method 'distanceBox2Click'");
    distanceBox2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.distanceBox2Click();
      }
    });
  }

  /**
   * Clearing this.target first makes a second call throw IllegalStateException. After it, every
   * bound field on the target is null, so the target's handlers and bindView must not run again
   * without a new binding.
   */
  @Override
  public void unbind() {
    OrderGrabbingDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemV = null;
    target.orderTextV = null;
    target.orderTimeV = null;
    target.earningV = null;
    target.distance1V = null;
    target.takeTitleV = null;
    target.takeDesV = null;
    target.distance2V = null;
    target.giveTitleV = null;
    target.robV = null;
    target.robTextLeftV = null;
    target.countdownViewV = null;
    target.robTextRightV = null;
    target.greenViewV = null;
    target.orangeViewV = null;

    // Each listener is removed so the views no longer hold a reference back to the target.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
    robboxClickView.setOnClickListener(null);
    robboxClickView = null;
    distanceBoxClickView.setOnClickListener(null);
    distanceBoxClickView = null;
    distanceBox2ClickView.setOnClickListener(null);
    distanceBox2ClickView = null;
  }
}
