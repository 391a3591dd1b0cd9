/*
 * Renders one delivery order as a list row and handles its taps. The constructor inflates the row
 * layout and paints backgrounds on the bound views. bindView fills the texts from a
 * DistributionItem each time the row shows an item. Each click handler first drops rapid repeat
 * taps, then reads the current item through getData() and does nothing when it is null. Confirming
 * delivery posts to the server and, on success, removes the row from its adapter and fires a
 * refresh event.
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
import com.obdara.deliver.order.model.DistributionItem;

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

public class DistributionDataView extends DataView<DistributionItem> {

    @BindView(R.id.item)
    View itemV;
    @BindView(R.id.order_text)
    TextView orderTextV;
    @BindView(R.id.order_time)
    TextView orderTimeV;
    @BindView(R.id.earning)
    TextView earningV;
    @BindView(R.id.take_title)
    TextView takeTitleV;
    @BindView(R.id.take_des)
    TextView takeDesV;
    @BindView(R.id.distance_2)
    TextView distance2V;
    @BindView(R.id.give_title)
    TextView giveTitleV;
    @BindView(R.id.contact_business)
    TextView contactBusinessV;
    @BindView(R.id.confirm)
    TextView confirmV;
    @BindView(R.id.green_view)
    View greenViewV;
    @BindView(R.id.orange_view)
    View orangeViewV;

    public DistributionDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.distribution_dataview_item, null));
        // These calls dereference the @BindView fields, so they must run after the layout is set
        // and bound; radii are dp values converted to pixels by IUtil.dip2px.
        ShapeUtil.shapeRect(itemV, IUtil.dip2px(context, 9), "#ffffff");
        // The confirm button gets a left-to-right gradient from #2BACFE to #57E4FF with an 18 dp
        // radius.
        ShapeUtil.shapeRectShadow(confirmV,"#2BACFE","#57E4FF",IUtil.dip2px(context,18),GradientDrawable.Orientation.LEFT_RIGHT);
        ShapeUtil.shapeOval(greenViewV, IUtil.dip2px(context, 9), "#999999");
        ShapeUtil.shapeOval(orangeViewV, IUtil.dip2px(context, 9), "#FF8B30");
    }

    @Override
    public void bindView(DistributionItem item) {
        String businessName = item.getBusinessName();
        SpannableString takeTitleVs = new SpannableString("取" + businessName);
        RoundBackgroundColorSpan pushTypeBackgroundColorSpan = new RoundBackgroundColorSpan(Color.parseColor("#CCCCCC"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(), 2));
        takeTitleVs.setSpan(pushTypeBackgroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        takeTitleV.setText(businessName);

        String userAddress = item.getReceiveUserAddress();
        SpannableString giveTitleVs = new SpannableString("送" + userAddress);
        RoundBackgroundColorSpan userAddressStyle = new RoundBackgroundColorSpan(Color.parseColor("#FF8B30"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(), 2));
        giveTitleVs.setSpan(userAddressStyle, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        giveTitleV.setText(userAddress);

        // Order type "1" shows the time text as it is. Any other value, including null, gets a "预"
        // prefix whose first character alone carries a rounded blue badge, e.g. "12:30" becomes
        // "预12:30" with only "预" highlighted.
        if ("1".equals(item.getOrderType())) {
            orderTextV.setText(item.getTimeMsg());
        } else {
            String timeMsg = item.getTimeMsg();
            SpannableString timeMsgVs = new SpannableString("预" + timeMsg);
            RoundBackgroundColorSpan timeMsgBackgroundColorSpan = new RoundBackgroundColorSpan(Color.parseColor("#2BACFE"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(), 2));
            timeMsgVs.setSpan(timeMsgBackgroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            orderTextV.setText(timeMsgVs);
        }
        // orderTimeV shows the same time text as orderTextV, but never with the prefix.
        orderTimeV.setText(item.getTimeMsg());
        // Prefixes the yuan sign, so a delivery money of 6.5 displays as "¥6.5".
        earningV.setText("¥" + item.getDeliveryMoney());
        takeDesV.setText(item.getBusinessAddress());
        // Appending "" turns the distance into a String, so setText receives text.
        distance2V.setText(item.getReceiveDistance() + "");
    }


    /**
     * Both the text label and its icon route here; it opens a tel: URI built from the receiving
     * user's phone, e.g. 5550100 gives "tel:5550100".
     */
    @OnClick({R.id.contact_business, R.id.icon_contact_business})
    public void contactBusinessClick(){
        if(OnClickUtil.isFastDoubleClick(1000)){
            return;
        }
        if(getData()!=null)
            UrlScheme.toUrl(context, "tel:"+getData().getReceiveUserPhone());
    }



    @OnClick(R.id.confirm)
    public void confirmClick(){
        if(OnClickUtil.isFastDoubleClick(1000)){
            return;
        }
        // Asks whether the order has been handed to the customer; nothing is sent unless the
        // positive button is pressed.
        if(getData()!=null)
        Ioc.get(IDialog.class).showDialog(getContext(), "提示", "您确定已将该订单送达至顾客手中了吗？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == DialogInterface.BUTTON_POSITIVE){
                    // Sends the order id together with the coordinates held in
                    // IndexOrderFragment.lng and lat.
                    final Net net = Net.url(API.Order.sendGoodsOk);
                    net.param("order_id",getData().getId());
                    net.param("lng",IndexOrderFragment.lng);
                    net.param("lat",IndexOrderFragment.lat);
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // Only on success is the row at this view's position removed from the
                            // adapter, the list refreshed via notifyChange, and
                            // RefreshToBePickedUp fired for other listeners; on failure the row
                            // stays.
                            if(result.success()) {
                                getAdapter().remove(getPosition());
                                notifyChange();
                                Ioc.get(EventBus.class).fireEvent(API.Event.RefreshToBePickedUp);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDisappear() {

            }
        }).show();
    }

    @OnClick(R.id.item)
    public void itemClick(){
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(getData()!=null){
            // Opens the order detail page for this item with type "3"; the history row passes "4".
            UrlSchemeProxy.orderDetail(getContext()).id(getData().getId()).type("3").go();
        }
    }


    @OnClick(R.id.distance_box_2)
    public void distanceBox2Click(){
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(getData()!=null){
            Intent intent = new Intent();
            intent.setClass(context, RideRouteActivity.class);
            intent.putExtra("receive_lng", getData().getReceiveLng());
            intent.putExtra("receive_lat", getData().getReceiveLat());
            intent.putExtra("business_lng", getData().getBusinessLng());
            intent.putExtra("business_lat", getData().getBusinessLat());
            // The route screen gets orderType 4 when the status is "5", and 2 for any other
            // status, including null.
            intent.putExtra("orderType", "5".equals(getData().getStatus())?4:2);
            intent.putExtra("receive_user_address", getData().getReceiveUserAddress());
            intent.putExtra("business_address", getData().getBusinessAddress());
            context.startActivity(intent);
        }

    }


}
