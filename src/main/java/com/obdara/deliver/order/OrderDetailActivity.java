/*
 * Shows one delivery order and lets the rider act on it. The type extra ("1" to "4") chooses the
 * confirm button text, which icons show and which taps respond. onCreate styles the cards, applies
 * the type and then calls init, which posts order_id to the detail endpoint; on success it stores
 * the parsed OrderDetailItem in item and fills every section from it. Each handler that reads item
 * first checks it for null, so those handlers do nothing until the load succeeds. Confirm
 * dispatches by type to grab, pickup or delivery requests, which on success fire an EventBus
 * refresh event and finish the screen.
 */
package com.obdara.deliver.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.UrlScheme;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.gdmap.RideRouteActivity;
import com.obdara.deliver.order.model.OrderDetailItem;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

public class OrderDetailActivity extends MagBaseActivity {

    /**
     * Filled from the launching Intent by OrderDetailActivity$$Proxy and sent as order_id to the
     * detail request; an absent extra leaves it null rather than empty.
     */
    @Extra
    String id = "";
    /**
     * Mode string compared against "1" to "4" in onCreate, init and the click handlers; any other
     * value keeps the default layout and makes confirm do nothing.
     */
    @Extra
    String type = "";

    @BindView(R.id.user_box)
    View userBoxV;
    @BindView(R.id.user_name)
    TextView userNameV;
    @BindView(R.id.user_shipping_address)
    TextView userShippingAddressV;
    @BindView(R.id.user_time_of_service)
    TextView userTimeOfServiceV;
    @BindView(R.id.user_remarks)
    TextView userRemarksV;
    @BindView(R.id.user_time_of_service_box)
    View userTimeOfServiceBoxV;
    @BindView(R.id.user_remarks_view)
    View userRemarksViewV;

    @BindView(R.id.bussiness_box)
    View bussinessBoxV;
    @BindView(R.id.bussiness_icon)
    View bussinessIconV;
    @BindView(R.id.bussiness_phone)
    TextView bussinessPhoneV;
    @BindView(R.id.bussiness_shipping_address)
    TextView bussinessShippingAddressV;
    @BindView(R.id.shop_icon)
    FrescoImageView shopIconV;
    @BindView(R.id.shop_name)
    TextView shopNameV;

    @BindView(R.id.goods_box)
    View goodsBoxV;
    @BindView(R.id.goods_list)
    LinearLayout goodsListV;

    @BindView(R.id.goods_all_money)
    TextView goodsAllMoneyV;
    @BindView(R.id.oder_delivery_fee)
    TextView oderDeliveryFeeV;
    @BindView(R.id.order_discount)
    TextView orderDiscountV;
    @BindView(R.id.all_money)
    TextView allMoneyV;

    @BindView(R.id.order_detail_box)
    View orderDetailBoxV;
    @BindView(R.id.order_detail_number)
    TextView orderDetailNumberV;
    @BindView(R.id.order_shop_number)
    TextView orderShopNumberV;
    @BindView(R.id.order_establish_time)
    TextView orderEstablishTimeV;
    @BindView(R.id.order_pay_time)
    TextView orderPayTimeV;
    @BindView(R.id.order_box)
    View orderBoxV;
    @BindView(R.id.copy)
    TextView copyV;
    @BindView(R.id.confirm)
    TextView confirmV;

    /**
     * Resolved color used for the business phone text in type 2.
     */
    @BindColor(R.color.qq_color)
    int qq_color;
    @BindView(R.id.user_address_icon)
    View userAddressIconV;
    @BindView(R.id.order_text)
    TextView orderTextV;
    @BindView(R.id.order_status)
    TextView orderStatusV;

    /**
     * Order loaded by init. It stays null until a response succeeds, and every handler that reads
     * it checks for null first.
     */
    OrderDetailItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detai_lactivity);
        setTitle("订单详情");

        // Rounded 10dp backgrounds for the cards and a grey one for the copy button; the confirm
        // button gets a left-to-right gradient with a 22dp radius.
        ShapeUtil.shapeRect(userBoxV, IUtil.dip2px(this, 10), "#ffffff");
        ShapeUtil.shapeRect(bussinessBoxV, IUtil.dip2px(this, 10), "#ffffff");
        ShapeUtil.shapeRect(goodsBoxV, IUtil.dip2px(this, 10), "#ffffff");
        ShapeUtil.shapeRect(orderDetailBoxV, IUtil.dip2px(this, 10), "#ffffff");
        ShapeUtil.shapeRect(orderBoxV, IUtil.dip2px(this, 10), "#ffffff");
        ShapeUtil.shapeRect(copyV, IUtil.dip2px(this, 10), "#F5F5F5");
        ShapeUtil.shapeRectShadow(confirmV, "#2BACFE", "#57E4FF", IUtil.dip2px(this, 22),GradientDrawable.Orientation.LEFT_RIGHT);

        Drawable topDrawable = getResources().getDrawable(R.drawable.icon_prompt_wait);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first; here they are 18dp square.
        topDrawable.setBounds(0, 0, IUtil.dip2px(this, 18), IUtil.dip2px(this, 18));
        orderTextV.setCompoundDrawables(topDrawable,null,null,null);
        // Type picks the confirm label and visible affordances: 1 grab order; 2 confirm pickup
        // with the business phone in qq_color; 3 confirm delivery with the business icon hidden; 4
        // no button and neither address icon.
        if("1".equals(type)){
            confirmV.setText("立即抢单");
        }else if("2".equals(type)){
            confirmV.setText("确认取货");
            bussinessPhoneV.setTextColor(qq_color);
        }else if("3".equals(type)){
            confirmV.setText("确认送达");
            bussinessIconV.setVisibility(View.GONE);
        }else if("4".equals(type)){
            confirmV.setVisibility(View.GONE);
            userAddressIconV.setVisibility(View.GONE);
            bussinessIconV.setVisibility(View.GONE);
        }

        // The request is asynchronous, so item stays null and the item-based handlers stay inert
        // until it returns successfully.
        init();
    }

    /**
     * Posts order_id to loadOrderDetail. On failure nothing on screen changes and item keeps its
     * previous value; a repeat call re-renders from the fresh response.
     */
    public void init() {
        Net net = Net.url(API.Order.loadOrderDetail);
        net.param("order_id", id);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The response's "order" object becomes item, and the same status text goes to
                    // both the banner and the status line.
                    item = SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(result.json(), "order"), OrderDetailItem.class);
                    orderTextV.setText(item.getStatusMsg());
                    orderStatusV.setText(item.getStatusMsg());
                    // Type 3 shows name and phone as one string with only the phone colored. For
                    // name "Li" and phone "555" the text is "Li/555", and the span runs from index
                    // 3, just after the slash, to the end at 6.
                    if("3".equals(type)){
                        String userName = item.getReceiveUserName()+"/";
                        String userPhone = item.getReceiveUserPhone();
                        SpannableString spannableString = new SpannableString(userName + userPhone);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.qq_color)), userName.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        userNameV.setText(spannableString);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_details_call);
                        drawable.setBounds(0, 0, IUtil.dip2px(getActivity(), 15), IUtil.dip2px(getActivity(), 15));
                        // Call icon on the right, matching userNameClick, which dials only in type
                        // 3.
                        userNameV.setCompoundDrawables(null, null, drawable, null);
                    }else{
                        userNameV.setText(item.getReceiveUserName());
                    }
                    userShippingAddressV.setText(item.getReceiveUserAddress());
                    userTimeOfServiceV.setText(item.getExpectedReceiveTime());
                    userRemarksV.setText(item.getOrderRemark());
                    // Order type "1" hides the expected-delivery-time row, and an empty remark
                    // hides the remark row.
                    userTimeOfServiceBoxV.setVisibility("1".equals(item.getOrderType()) ? View.GONE : View.VISIBLE);
                    userRemarksViewV.setVisibility(!TextUtils.isEmpty(item.getOrderRemark()) ? View.VISIBLE : View.GONE);

                    // In type 2 the business phone gets the call icon, matching
                    // bussinessPhoneClick, which dials in every type except 3 and 4.
                    if("2".equals(type)) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_details_call);
                        drawable.setBounds(0, 0, IUtil.dip2px(getActivity(), 15), IUtil.dip2px(getActivity(), 15));
                        bussinessPhoneV.setCompoundDrawables(null, null, drawable, null);
                    }
                    bussinessPhoneV.setText(item.getBusinessPhone());
                    bussinessShippingAddressV.setText(item.getBusinessAddress());
                    shopIconV.loadView(item.getBusinessIcon(),R.color.image_def);
                    shopNameV.setText(item.getBusinessName());
                    // Cleared before rebuilding so that a repeated init doesn't append a second
                    // copy of the rows.
                    goodsListV.removeAllViews();
                    // One inflated goods_item_view per entry, showing picture, title, a
                    // "¥"-prefixed unit price and an "x"-prefixed quantity, such as "x2".
                    for (int i = 0; i < item.getGoodInfo().size(); i++) {
                        OrderDetailItem.GoodInfo goodInfo = item.getGoodInfo().get(i);
                        View goodView = View.inflate(getActivity(), R.layout.goods_item_view, null);
                        FrescoImageView pic = goodView.findViewById(R.id.pic);
                        TextView goods_name = goodView.findViewById(R.id.goods_name);
                        TextView price = goodView.findViewById(R.id.price);
                        TextView goods_number = goodView.findViewById(R.id.goods_number);
                        pic.loadView(goodInfo.getPic(),R.color.image_def);
                        goods_name.setText(goodInfo.getTitle());
                        price.setText("¥" + goodInfo.getItemPrice());
                        goods_number.setText("x" + goodInfo.getNum());
                        goodsListV.addView(goodView);
                        // Written on every pass with the same value, so an empty goods list never
                        // sets it.
                        goodsAllMoneyV.setText("¥"+item.getMoney());
                    }
                    oderDeliveryFeeV.setText("¥"+item.getDeliveryMoney());
                    orderDiscountV.setText(""+item.getMoney());
                    allMoneyV.setText("¥"+item.getMoney());
                    // orderExtra is parsed as a JSON object keyed by display labels (order number,
                    // merchant order number, creation time, payment time), and each label's value
                    // fills its row.
                    JSONObject jsonObject = JSON.parseObject(item.getOrderExtra());
                    orderDetailNumberV.setText(SafeJsonUtil.getString(jsonObject, "订单编号"));
                    orderShopNumberV.setText(SafeJsonUtil.getString(jsonObject, "商户单号"));
                    orderEstablishTimeV.setText(SafeJsonUtil.getString(jsonObject, "创建时间"));
                    orderPayTimeV.setText(SafeJsonUtil.getString(jsonObject, "支付时间"));
                }
            }
        });
    }

    /**
     * Collects every key of the object, each followed by "|", recursing into nested objects and
     * arrays; scalar values add nothing. For {"a":{"b":1},"c":[{"d":2}]} it yields "a|b|c|d|" when
     * keySet returns a before c.
     */
    public StringBuffer getAllKey(JSONObject json) {
        StringBuffer sb = new StringBuffer();
        // An exception mid-walk is swallowed, so the caller gets the keys gathered up to that
        // point.
        try {
            for (String key : json.keySet()) {
                sb.append(key.toString());
                sb.append("|");
                if (json.get(key) instanceof JSONObject) {
                    sb.append(getAllKey((JSONObject) json.get(key)));
                } else if (json.get(key) instanceof JSONArray) {
                    sb.append(getAllKey((JSONArray) json.get(key)));
                }
            }
        } catch (Exception e) {
            // ignore malformed content and return what was collected
        }
        return sb;
    }

    /**
     * Array counterpart: only nested objects and arrays contribute keys, scalars and nulls inside
     * are skipped, and a null array gives an empty buffer.
     */
    public StringBuffer getAllKey(JSONArray array) {
        StringBuffer sb = new StringBuffer();
        try {
            if (array != null) {
                for (Object json : array) {
                    if (json instanceof JSONObject) {
                        sb.append(getAllKey((JSONObject) json));
                    } else if (json instanceof JSONArray) {
                        sb.append(getAllKey((JSONArray) json));
                    }
                }
            }
        } catch (Exception e) {
            // ignore malformed content and return what was collected
        }
        return sb;
    }

    /**
     * Dials the receiver only in type 3, where init drew the call icon; other types ignore the
     * tap.
     */
    @OnClick(R.id.user_name)
    public void userNameClick() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if("3".equals(type)) {
            // No dialing before the order has loaded or when it has no receiver phone.
            if (item == null || TextUtils.isEmpty(item.getReceiveUserPhone())) return;
            UrlScheme.toUrl(getActivity(), "tel:" + item.getReceiveUserPhone());
        }
    }

    /**
     * Opens the ride route with both endpoints and addresses, except in type 4. orderType is 4
     * when status is "5" and 2 otherwise, unlike the business card, which passes 1.
     */
    @OnClick(R.id.address_detail)
    public void addressDetailClick(){
        if("4".equals(type)){
            return;
        }
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(item != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), RideRouteActivity.class);
            intent.putExtra("receive_lng", item.getReceiveLng());
            intent.putExtra("receive_lat", item.getReceiveLat());
            intent.putExtra("business_lng", item.getBusinessLng());
            intent.putExtra("business_lat", item.getBusinessLat());
            intent.putExtra("orderType", "5".equals(item.getStatus())?4:2);
            intent.putExtra("receive_user_address", item.getReceiveUserAddress());
            intent.putExtra("business_address", item.getBusinessAddress());
            startActivity(intent);
        }
    }

    /**
     * Same route launch from the business card, skipped in types 3 and 4, with orderType 1 unless
     * status is "5".
     */
    @OnClick(R.id.bussiness_box)
    public void bussinesAddressBoxClick(){
        if("3".equals(type) || "4".equals(type)){
            return;
        }
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(item != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), RideRouteActivity.class);
            intent.putExtra("receive_lng", item.getReceiveLng());
            intent.putExtra("receive_lat", item.getReceiveLat());
            intent.putExtra("business_lng", item.getBusinessLng());
            intent.putExtra("business_lat", item.getBusinessLat());
            intent.putExtra("orderType", "5".equals(item.getStatus())?4:1);
            intent.putExtra("receive_user_address", item.getReceiveUserAddress());
            intent.putExtra("business_address", item.getBusinessAddress());
            startActivity(intent);
        }
    }

    /**
     * Dials the business except in types 3 and 4, and only once item has loaded.
     */
    @OnClick(R.id.bussiness_phone)
    public void bussinessPhoneClick(){
        if("3".equals(type) || "4".equals(type)){
            return;
        }
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(item != null) {
            UrlScheme.toUrl(getActivity(), "tel:" + item.getBusinessPhone());
        }
    }

    /**
     * The emptiness check comes before the fast-repeat check, so the empty-number toast can appear
     * on every tap. What gets copied is the displayed order number, not a value from item.
     */
    @OnClick(R.id.copy)
    public void copyClick(){
        if(TextUtils.isEmpty(orderDetailNumberV.getText())){
            showToast("订单编号为空不可复制");
            return;
        }
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText("Label", orderDetailNumberV.getText());
        //添加ClipData对象到剪切板中
        cm.setPrimaryClip(clipData);
        showToast("复制成功");
    }

    /**
     * Dispatches on type; type 4 and unknown types do nothing. The fast-repeat check guards all
     * three network actions.
     */
    @OnClick(R.id.confirm)
    public void confirmClick() {
        if (OnClickUtil.isFastDoubleClick(1000)) {
            return;
        }
        if ("1".equals(type)) {
            //抢单
            ordergrabbing();
        } else if ("2".equals(type)) {
            //确认取货
            pickup();
        } else if ("3".equals(type)) {
            //确认送达
            sendTo();
        }
    }

    /**
     * Grabs the order via getSendOrder. On success a dialog offers the route, and its positive
     * button opens RideRouteActivity with orderType 1; when the dialog disappears, the
     * to-be-picked-up list is told to refresh and this screen finishes.
     */
    private void ordergrabbing(){
        if(item != null) {
            Net net = Net.url(API.Order.getSendOrder);
            net.param("order_id", item.getId());
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if(result.success()) {
                        Ioc.get(IDialog.class).showDialog(getActivity(),"成功提示","您已成功接单，是否查看具体取货位置？","暂不查看","查看路线", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), RideRouteActivity.class);
                                    intent.putExtra("receive_lng", item.getReceiveLng());
                                    intent.putExtra("receive_lat", item.getReceiveLat());
                                    intent.putExtra("business_lng", item.getBusinessLng());
                                    intent.putExtra("business_lat", item.getBusinessLat());
                                    intent.putExtra("orderType", 1);
                                    intent.putExtra("receive_user_address", item.getReceiveUserAddress());
                                    intent.putExtra("business_address", item.getBusinessAddress());
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onDisappear() {
                                Ioc.get(EventBus.class).fireEvent(API.Event.RefreshToBePickedUp);
                                finish();
                            }
                        }).show();
                    }
                }
            });
        }
    }

    /**
     * Confirms pickup via getSendGoods, sending the rider position read from IndexOrderFragment's
     * static lng and lat at call time. Success works as in ordergrabbing but uses orderType 2 and
     * fires RefreshDeliveryInProgress.
     */
    private void pickup(){
        if(item != null){
            Net net = Net.url(API.Order.getSendGoods);
            net.param("order_id",item.getId());
            net.param("lng", IndexOrderFragment.lng);
            net.param("lat", IndexOrderFragment.lat);
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if(result.success()){
                        Ioc.get(IDialog.class).showDialog(getActivity(),"成功提示","您已确认取货，是否查看具体送货位置?","暂不查看","查看路线", new DialogCallBack() {
                            @Override
                            public void onDisappear() {
                                Ioc.get(EventBus.class).fireEvent(API.Event.RefreshDeliveryInProgress);
                                finish();
                            }
                            @Override
                            public void onClick(int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), RideRouteActivity.class);
                                    intent.putExtra("receive_lng", item.getReceiveLng());
                                    intent.putExtra("receive_lat", item.getReceiveLat());
                                    intent.putExtra("business_lng", item.getBusinessLng());
                                    intent.putExtra("business_lat", item.getBusinessLat());
                                    intent.putExtra("orderType", 2);
                                    intent.putExtra("receive_user_address", item.getReceiveUserAddress());
                                    intent.putExtra("business_address", item.getBusinessAddress());
                                    startActivity(intent);
                                }
                            }
                        }).show();
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation first, and only the positive button posts sendGoodsOk with the order
     * id and current position. Dismissing the dialog does nothing, since onDisappear is empty.
     */
    private void sendTo(){
        if(item != null){
            Ioc.get(IDialog.class).showDialog(getActivity(),"提示","您确定已将该订单送达至顾客手中了吗？",new DialogCallBack(){
                @Override
                public void onDisappear() {

                }

                @Override
                public void onClick(int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE){
                        Net net = Net.url(API.Order.sendGoodsOk);
                        net.param("order_id",item.getId());
                        net.param("lng", IndexOrderFragment.lng);
                        net.param("lat", IndexOrderFragment.lat);
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                // On success it fires RefreshToBePickedUp and finishes; a failed
                                // request leaves the screen open, so the button can be tapped
                                // again.
                                if(result.success()){
                                    Ioc.get(EventBus.class).fireEvent(API.Event.RefreshToBePickedUp);
                                    finish();
                                }
                            }
                        });
                    }
                }
            }).show();
        }
    }

}
