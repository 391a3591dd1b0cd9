/*
 * Renders one past order as a list row. The constructor inflates the history layout and paints a
 * white rounded card and two gray dots. bindView fills in the business name, business address,
 * receiving address, earning and time from a HistoryOrderItem. Tapping the card opens the order
 * detail page after dropping rapid repeats.
 */
package com.obdara.deliver.order.dataview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdara.deliver.R;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.common.view.RoundBackgroundColorSpan;
import com.obdara.deliver.order.model.HistoryOrderItem;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;

/**
 * 历史订单dataview
 *
 */
public class HistoryOrderDataView extends DataView<HistoryOrderItem> {

    @BindView(R.id.item)
    View itemV;
    @BindView(R.id.order_time)
    TextView orderTimeV;
    @BindView(R.id.earning)
    TextView earningV;
    @BindView(R.id.take_title)
    TextView takeTitleV;
    @BindView(R.id.take_des)
    TextView takeDesV;
    @BindView(R.id.give_title)
    TextView giveTitleV;
    @BindView(R.id.green_view)
    View greenViewV;
    /**
     * The field named orangeViewV is bound to green_view2 and painted #999999 like the other dot.
     */
    @BindView(R.id.green_view2)
    View orangeViewV;

    public HistoryOrderDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.history_order_dataview, null));
        // These calls use the bound fields, so they follow setView; radii are dp values converted
        // by IUtil.dip2px.
        ShapeUtil.shapeRect(itemV, IUtil.dip2px(context, 9), "#ffffff");
        ShapeUtil.shapeOval(greenViewV, IUtil.dip2px(context, 9), "#999999");
        ShapeUtil.shapeOval(orangeViewV, IUtil.dip2px(context, 9), "#999999");

    }

    @Override
    public void bindView(HistoryOrderItem item) {
        String businessName = item.getBusinessName();
        SpannableString takeTitleVs = new SpannableString("取" + businessName);
        RoundBackgroundColorSpan pushTypeBackgroundColorSpan = new RoundBackgroundColorSpan(Color.parseColor("#CCCCCC"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(), 2));
        takeTitleVs.setSpan(pushTypeBackgroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        takeTitleV.setText(businessName);

        String userAddress = item.getReceiveUserAddress();
        SpannableString giveTitleVs = new SpannableString("送" + userAddress);
        RoundBackgroundColorSpan userAddressStyle = new RoundBackgroundColorSpan(Color.parseColor("#CCCCCC"), Color.parseColor("#FFFFFF"), IUtil.dip2px(getContext(), 2));
        giveTitleVs.setSpan(userAddressStyle, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        giveTitleV.setText(userAddress);

        // Shows the money with a yuan prefix, e.g. 12 becomes "¥12".
        earningV.setText("¥" + item.getDeliveryMoney());
        takeDesV.setText(item.getBusinessAddress());
        orderTimeV.setText(item.getTimeMsg());
    }

    @OnClick(R.id.item)
    public void itemClick(){
        // Returns early when OnClickUtil.isFastDoubleClick(1000) reports a repeat tap.
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        // Without bound data there is no id to open; otherwise the detail page is opened with type
        // "4", where the active delivery row passes "3".
        if(getData()!=null){
            UrlSchemeProxy.orderDetail(getContext()).id(getData().getId()).type("4").go();
        }
    }

}
