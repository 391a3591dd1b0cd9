/*
 * Renders one order in the grab-order list and lets the courier take it. The constructor inflates
 * the row and styles its backgrounds once. bindView then runs for each order the recycled row
 * shows: it fills the texts and starts a countdown toward a deadline carried by the item. When
 * that countdown ends, the item's countdown is zeroed and the row rebinds without it. The click
 * handlers read the currently bound item through getData(). Taking the order posts to the server
 * and, on success, drops the row and fires a refresh event; the other taps open the order detail
 * or the riding route.
 */
package com.obdara.deliver.order.dataview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.common.view.RoundBackgroundColorSpan;
import com.obdara.deliver.gdmap.RideRouteActivity;
import com.obdara.deliver.order.model.OrderGrabbingItem;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;

/**
 * One row of the grab list, bound to an OrderGrabbingItem; the fields below are filled from the
 * inflated layout by the generated binding class.
 */
public class OrderGrabbingDataView extends DataView<OrderGrabbingItem> {

    @BindView(R.id.item)
    View itemV;

    @BindView(R.id.order_text)
    TextView orderTextV;

    @BindView(R.id.order_time)
    TextView orderTimeV;

    @BindView(R.id.earning)
    TextView earningV;

    @BindView(R.id.distance_1)
    TextView distance1V;

    @BindView(R.id.take_title)
    TextView takeTitleV;

    @BindView(R.id.take_des)
    TextView takeDesV;

    @BindView(R.id.distance_2)
    TextView distance2V;

    @BindView(R.id.give_title)
    TextView giveTitleV;

    /**
     * Grab button; robboxClick runs on tap, and it holds the left label, the countdown and the
     * right-hand text that is shown only while a countdown runs.
     */
    @BindView(R.id.rob_box)
    View robV;

    @BindView(R.id.rob_text_left)
    TextView robTextLeftV;

    @BindView(R.id.cv_countdownViewTest1)
    CountdownView countdownViewV;

    @BindView(R.id.rob_text_right)
    TextView robTextRightV;

    @BindView(R.id.green_view)
    View greenViewV;

    @BindView(R.id.orange_view)
    View orangeViewV;

    // The countdown's attach listener for the item bound last; a rebound row drops it.
    View.OnAttachStateChangeListener attachListener;

    /**
     * Styling depends only on the context, so it is done here once instead of on every bindView;
     * the styling calls read bound fields, so they follow setView.
     */
    public OrderGrabbingDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.order_grabbing_item, null));

        ShapeUtil.shapeRect(itemV, IUtil.dip2px(context, 9), "#ffffff");
        ShapeUtil.shapeRectShadow(robV, "#2BACFE", "#57E4FF", IUtil.dip2px(context, 18), GradientDrawable.Orientation.LEFT_RIGHT);

        ShapeUtil.shapeOval(greenViewV, IUtil.dip2px(context, 9), "#4CC02A");
        ShapeUtil.shapeOval(orangeViewV, IUtil.dip2px(context, 9), "#FF8B30");
    }

    @Override
    public void bindView(final OrderGrabbingItem item) {

        String name1 = "取" + item.getBusinessName();
        SpannableString span1 = new SpannableString(name1);
        RoundBackgroundColorSpan span_1 = new RoundBackgroundColorSpan(Color.parseColor("#4CC02A"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(), 2));
        span1.setSpan(span_1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        takeTitleV.setText(item.getBusinessName());

        String name2 = "送" + item.getReceiveUserAddress();
        SpannableString span2 = new SpannableString(name2);
        RoundBackgroundColorSpan span_2 = new RoundBackgroundColorSpan(Color.parseColor("#FF8B30"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(), 2));
        span2.setSpan(span_2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        giveTitleV.setText(item.getReceiveUserAddress());


        // Detach the listener registered for the previously bound item first, so that a row
        // recycled to another order, or to one without a countdown, never restarts the old
        // deadline when it is reattached.
        countdownViewV.removeOnAttachStateChangeListener(attachListener);
        // A positive countdown means the order still has a grab window; zero or below shows the
        // plain label and hides both the countdown and the closing text.
        if(item.getCountDown()>0){
            robTextLeftV.setText("抢单(");

            // match the countdown height to the label once it has been laid out
            robTextLeftV.post(new Runnable() {
                @Override
                public void run() {
                    // The params object is changed in place and set back, so the countdown is laid
                    // out again at the label's measured height.
                    ViewGroup.LayoutParams layoutParams = countdownViewV.getLayoutParams();
                    layoutParams.height = robTextLeftV.getHeight();
                    countdownViewV.setLayoutParams(layoutParams);
                }
            });

            robTextRightV.setVisibility(View.VISIBLE);
            countdownViewV.setVisibility(View.VISIBLE);

            // The tag records which order this countdown was started for, so the end listener can
            // tell whether the row still shows that order.
            countdownViewV.setTag("" + item.getId());
            // The item holds the deadline in seconds while the clock is in milliseconds; for a
            // deadline of 5000 and a clock at 4,940,000 the view counts down 60,000 ms, one
            // minute.
            countdownViewV.start(item.getCountDown() * 1000 - System.currentTimeMillis());
            countdownViewV.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    try {
                        // Only clear the countdown if the tag still matches this item's id.
                        // Setting it to 0 and calling notifyChange rebinds the row through the
                        // else branch below. Exceptions thrown here are caught and ignored.
                        if (cv.getTag().toString().equals("" + item.getId())) {
                            item.setCountDown(0);
                            notifyChange();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Recomputing the remaining time from the deadline on each attach counts the time the
            // row spent off screen; stopping on detach halts ticking while the row is not in a
            // window.
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    countdownViewV.start(item.getCountDown() * 1000 - System.currentTimeMillis());
                }
                @Override
                public void onViewDetachedFromWindow(View view) {
                    countdownViewV.stop();
                }
            };
            // Kept in the field so the next bindView call can remove it.
            countdownViewV.addOnAttachStateChangeListener(attachListener);

        }else{
            robTextLeftV.setText("抢单");
            robTextRightV.setVisibility(View.GONE);
            countdownViewV.setVisibility(View.GONE);
        }



        // Order type "1" shows the time message as is. Any other value, including null, gets a
        // leading 预 whose single character (span 0 to 1) has the blue rounded background.
        if ("1".equals(item.getOrderType())) {
            orderTextV.setText(item.getTimeMsg());
        } else {
            String text = "预" + item.getTimeMsg();
            SpannableString span = new SpannableString(text);
            RoundBackgroundColorSpan bg = new RoundBackgroundColorSpan(Color.parseColor("#2BACFE"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(), 2));
            span.setSpan(bg, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            orderTextV.setText(span);
        }


        // The amount follows a yen sign, so 8.5 becomes "¥8.5". The empty-string concatenations
        // below turn the distances into text, so setText treats them as characters rather than as
        // a resource id.
        earningV.setText("¥" + item.getDeliveryMoney());
        distance1V.setText("" + item.getBusinessDistance());

        takeDesV.setText(item.getBusinessAddress());
        distance2V.setText("" + item.getReceiveDistance());


    }

    /**
     * Takes the bound order. Taps within 1000 ms of the previous one are ignored, and with no
     * bound item nothing is sent. The order id is posted to API.Order.getSendOrder; a failed
     * result does nothing, so the row stays. On success a dialog asks whether to view the route to
     * the pickup point.
     */
    @OnClick(R.id.rob_box)
    public void robboxClick() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if (getData() != null) {

            Net net = Net.url(API.Order.getSendOrder);
            net.param("order_id", getData().getId());
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {

                        Ioc.get(IDialog.class).showDialog(getContext(), "成功提示", "您已成功接单，是否查看具体取货位置？", "暂不查看", "查看路线", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                // The positive button opens the riding route with orderType 1,
                                // passing both endpoints' coordinates and addresses from the bound
                                // item.
                                if(which == DialogInterface.BUTTON_POSITIVE){
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), RideRouteActivity.class);
                                    intent.putExtra("receive_lng",getData().getReceiveLng());
                                    intent.putExtra("receive_lat",getData().getReceiveLat());
                                    intent.putExtra("business_lng",getData().getBusinessLng());
                                    intent.putExtra("business_lat",getData().getBusinessLat());
                                    intent.putExtra("orderType",1);
                                    intent.putExtra("receive_user_address",getData().getReceiveUserAddress());
                                    intent.putExtra("business_address",getData().getBusinessAddress());
                                    getContext().startActivity(intent);
                                }
                            }

                            @Override
                            public void onDisappear() {
                                // When the dialog goes away, the taken order is removed from this
                                // list at the row's current position, and RefreshToBePickedUp
                                // tells other listeners to reload.
                                getAdapter().remove(getPosition());
                                notifyChange();
                                Ioc.get(EventBus.class).fireEvent(API.Event.RefreshToBePickedUp);
                            }
                        }).show();


                    }
                }
            });
        }
    }

    /**
     * Opens the detail for this order with type "1", behind the same 1000 ms guard and null check.
     */
    @OnClick(R.id.item)
    public void itemClick() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if (getData() != null) {
            UrlSchemeProxy.orderDetail(getContext()).id(getData().getId()).type("1").go();
        }
    }

    /**
     * Opens the riding route with orderType 4 when the order status is "5" and 1 otherwise;
     * distanceBox2Click below is the same except that its fallback is 2.
     */
    @OnClick(R.id.distance_box)
    public void distanceBoxClick() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if (getData() != null) {
            Intent intent = new Intent();
            intent.setClass(context, RideRouteActivity.class);
            intent.putExtra("receive_lng",getData().getReceiveLng());
            intent.putExtra("receive_lat",getData().getReceiveLat());
            intent.putExtra("business_lng",getData().getBusinessLng());
            intent.putExtra("business_lat",getData().getBusinessLat());
            intent.putExtra("orderType","5".equals(getData().getStatus())?4:1);
            intent.putExtra("receive_user_address",getData().getReceiveUserAddress());
            intent.putExtra("business_address",getData().getBusinessAddress());
            context.startActivity(intent);
        }
    }

    @OnClick(R.id.distance_box_2)
    public void distanceBox2Click() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if (getData() != null) {
            Intent intent = new Intent();
            intent.setClass(context, RideRouteActivity.class);
            intent.putExtra("receive_lng",getData().getReceiveLng());
            intent.putExtra("receive_lat",getData().getReceiveLat());
            intent.putExtra("business_lng",getData().getBusinessLng());
            intent.putExtra("business_lat",getData().getBusinessLat());
            intent.putExtra("orderType","5".equals(getData().getStatus())?4:2);
            intent.putExtra("receive_user_address",getData().getReceiveUserAddress());
            intent.putExtra("business_address",getData().getBusinessAddress());
            context.startActivity(intent);
        }
    }
}
