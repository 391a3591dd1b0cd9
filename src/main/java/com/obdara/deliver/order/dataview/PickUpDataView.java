/*
 * Renders one order the courier has taken but not yet picked up, and drives the pickup step.
 * bindView fills the row from the item with the same text rules as the grab list, without a
 * countdown. Confirming pickup posts the order id with coordinates read from static fields on
 * IndexOrderFragment. On success a dialog offers the route to the drop-off point, and once it goes
 * away the row is removed and a delivery-in-progress refresh is fired. Other taps call the
 * business, open the order detail or show the riding route for the bound order.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.UrlScheme;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.common.view.RoundBackgroundColorSpan;
import com.obdara.deliver.gdmap.RideRouteActivity;
import com.obdara.deliver.order.IndexOrderFragment;
import com.obdara.deliver.order.model.PickUpItme;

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
 * One row of the pickup list, bound to a PickUpItme; the fields are filled from
 * pickup_dataview_item by the binding layer.
 */
public class PickUpDataView extends DataView<PickUpItme> {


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

    @BindView(R.id.confirm)
    TextView confirmV;

    @BindView(R.id.contact_business)
    TextView contactBusinessV;

    @BindView(R.id.green_view)
    View greenViewV;

    @BindView(R.id.orange_view)
    View orangeViewV;

    /**
     * Styles the card, the confirm button gradient and the two dot markers once; the styling calls
     * read bound fields, so they follow setView.
     */
    public PickUpDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.pickup_dataview_item,null));

        ShapeUtil.shapeRect(itemV, IUtil.dip2px(context,9),"#ffffff");
        ShapeUtil.shapeRectShadow(confirmV,"#2BACFE","#57E4FF", IUtil.dip2px(context,18), GradientDrawable.Orientation.LEFT_RIGHT);

        ShapeUtil.shapeOval(greenViewV, IUtil.dip2px(context,9),"#4CC02A");
        ShapeUtil.shapeOval(orangeViewV, IUtil.dip2px(context,9),"#FF8B30");

    }

    @Override
    public void bindView(PickUpItme itme) {
        String name1 = "取"+itme.getBusinessName();
        SpannableString span1 = new SpannableString(name1);
        RoundBackgroundColorSpan span_1 = new RoundBackgroundColorSpan(Color.parseColor("#4CC02A"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(),2));
        span1.setSpan(span_1, 0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        takeTitleV.setText(itme.getBusinessName());

        String name2 = "送"+itme.getReceiveUserAddress();
        SpannableString span2 = new SpannableString(name2);
        RoundBackgroundColorSpan span_2 = new RoundBackgroundColorSpan(Color.parseColor("#FF8B30"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(),2));
        span2.setSpan(span_2, 0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        giveTitleV.setText(itme.getReceiveUserAddress());


        // Type "1" shows the time message plain; any other value gets a leading 预 with a blue
        // rounded background on that one character.
        if("1".equals(itme.getOrderType())){
            orderTextV.setText(itme.getTimeMsg());
        }else{
            String text = "预"+itme.getTimeMsg();
            SpannableString span = new SpannableString(text);
            RoundBackgroundColorSpan bg = new RoundBackgroundColorSpan(Color.parseColor("#2BACFE"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(),2));
            span.setSpan(bg, 0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            orderTextV.setText(span);
        }

        // Unlike the receive distance two lines below, the business distance is passed to setText
        // as returned, without string concatenation.
        earningV.setText("¥"+itme.getDeliveryMoney());
        distance1V.setText(itme.getBusinessDistance());
        takeDesV.setText(itme.getBusinessAddress());

        distance2V.setText(""+itme.getReceiveDistance());


    }

    /**
     * Both the contact_business text and the phone view dial the bound business: the phone number
     * is appended to "tel:" and handed to UrlScheme.toUrl.
     */
    @OnClick({R.id.contact_business ,R.id.phone})
    public void contactBusinessClick(){
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(getData()!=null){
            UrlScheme.toUrl(context,"tel:" + getData().getBusinessPhone());
        }
    }

    /**
     * Confirms pickup of the bound order after the 1000 ms double-tap guard. lng and lat are read
     * from IndexOrderFragment's static fields at the moment of the tap, so they hold whatever was
     * last stored there. A failed result shows nothing and leaves the row in place.
     */
    @OnClick(R.id.confirm)
    public void confirmClick(){
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(getData()!=null){

            Net net = Net.url(API.Order.getSendGoods);
            net.param("order_id",getData().getId());
            net.param("lng",IndexOrderFragment.lng);
            net.param("lat",IndexOrderFragment.lat);
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if(result.success()){

                        Ioc.get(IDialog.class).showDialog(getContext(), "成功提示", "您已确认取货，是否查看具体送货位置?", "暂不查看", "查看路线", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                // The positive button opens the riding route with orderType 2, the
                                // leg toward the receiver's address that the dialog offers.
                                if(which == DialogInterface.BUTTON_POSITIVE){
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), RideRouteActivity.class);
                                    intent.putExtra("receive_lng",getData().getReceiveLng());
                                    intent.putExtra("receive_lat",getData().getReceiveLat());
                                    intent.putExtra("business_lng",getData().getBusinessLng());
                                    intent.putExtra("business_lat",getData().getBusinessLat());
                                    intent.putExtra("orderType",2);
                                    intent.putExtra("receive_user_address",getData().getReceiveUserAddress());
                                    intent.putExtra("business_address",getData().getBusinessAddress());
                                    getContext().startActivity(intent);
                                }
                            }

                            @Override
                            public void onDisappear() {
                                // Removes this row from the adapter at its current position and
                                // fires RefreshDeliveryInProgress so the list of orders being
                                // delivered can reload.
                                getAdapter().remove(getPosition());
                                notifyChange();
                                Ioc.get(EventBus.class).fireEvent(API.Event.RefreshDeliveryInProgress);
                            }
                        }).show();

                    }
                }
            });
        }
    }

    /**
     * The order detail opens with type "2" here, where the grab list passes "1".
     */
    @OnClick(R.id.item)
    public void itemClick(){
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(getData()!=null){
            UrlSchemeProxy.orderDetail(getContext()).id(getData().getId()).type("2").go();
        }

    }


    /**
     * Route view with orderType 4 when the status is "5", otherwise 1; coordinates and addresses
     * come from the bound item.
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

    /**
     * Same as distanceBoxClick except that the fallback orderType is 2.
     */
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
