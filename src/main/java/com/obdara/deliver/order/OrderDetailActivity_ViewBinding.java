/*
 * Wires OrderDetailActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the activity's fields, attaches click handlers that call the activity's
 * methods, and resolves one color resource. The six views that take clicks are also kept in this
 * object so that unbind can detach their listeners. unbind clears the activity's view fields and
 * may run only once, because a second call throws.
 */
package com.obdara.deliver.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

import net.duohuo.core.fresco.FrescoImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null once unbind has run, and that null is how a repeated
   * unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * Click targets are held here rather than read back from the activity. Two of them,
   * address_detail and bussines_address_box, have no activity field, and unbind needs every one of
   * them to clear its listener.
   */
  private View userNameClickView;

  private View bussinessPhoneClickView;

  private View copyClickView;

  private View confirmClickView;

  private View addressDetailClickView;

  private View bussinesAddressBoxClickView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity window.
   * The content view must already be set, or the required lookups below will not find their views.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if its id is not under source, and the quoted description
   * names the field or method in the error. A layout that drops any of these ids therefore fails
   * here, at bind time, instead of leaving a field null.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.orderTextV = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'orderTextV'", TextView.class);
    target.userBoxV = Utils.findRequiredView(source, R.id.user_box, "field 'userBoxV'");
    // user_name is both a field and a click target. It is found once as a plain View, cast to
    // TextView for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userNameV' and method 'userNameClick'");
    target.userNameV = Utils.castView(view, R.id.user_name, "field 'userNameV'", TextView.class);
    userNameClickView = view;
    // The debouncing listener suppresses a click that arrives right after another, so a quick
    // double tap calls userNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userNameClick();
      }
    });
    target.userShippingAddressV = Utils.findRequiredViewAsType(source, R.id.user_shipping_address, "field 'userShippingAddressV'", TextView.class);
    target.userTimeOfServiceV = Utils.findRequiredViewAsType(source, R.id.user_time_of_service, "field 'userTimeOfServiceV'", TextView.class);
    target.userRemarksV = Utils.findRequiredViewAsType(source, R.id.user_remarks, "field 'userRemarksV'", TextView.class);
    target.userTimeOfServiceBoxV = Utils.findRequiredView(source, R.id.user_time_of_service_box, "field 'userTimeOfServiceBoxV'");
    target.bussinessBoxV = Utils.findRequiredView(source, R.id.bussiness_box, "field 'bussinessBoxV'");
    view = Utils.findRequiredView(source, R.id.bussiness_phone, "field 'bussinessPhoneV' and method 'bussinessPhoneClick'");
    target.bussinessPhoneV = Utils.castView(view, R.id.bussiness_phone, "field 'bussinessPhoneV'", TextView.class);
    bussinessPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bussinessPhoneClick();
      }
    });
    target.bussinessShippingAddressV = Utils.findRequiredViewAsType(source, R.id.bussiness_shipping_address, "field 'bussinessShippingAddressV'", TextView.class);
    target.userAddressIconV = Utils.findRequiredView(source, R.id.user_address_icon, "field 'userAddressIconV'");
    target.userRemarksViewV = Utils.findRequiredView(source, R.id.user_remarks_view, "field 'userRemarksViewV'");
    target.goodsBoxV = Utils.findRequiredView(source, R.id.goods_box, "field 'goodsBoxV'");
    // shopIconV is requested as a FrescoImageView, so the cast fails at bind time if the layout
    // element at shop_icon is a different class.
    target.shopIconV = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'shopIconV'", FrescoImageView.class);
    target.shopNameV = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopNameV'", TextView.class);
    target.goodsListV = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsListV'", LinearLayout.class);
    target.bussinessIconV = Utils.findRequiredView(source, R.id.bussiness_icon, "field 'bussinessIconV'");
    target.orderDetailBoxV = Utils.findRequiredView(source, R.id.order_detail_box, "field 'orderDetailBoxV'");
    target.orderDetailNumberV = Utils.findRequiredViewAsType(source, R.id.order_detail_number, "field 'orderDetailNumberV'", TextView.class);
    target.orderShopNumberV = Utils.findRequiredViewAsType(source, R.id.order_shop_number, "field 'orderShopNumberV'", TextView.class);
    target.orderEstablishTimeV = Utils.findRequiredViewAsType(source, R.id.order_establish_time, "field 'orderEstablishTimeV'", TextView.class);
    target.orderPayTimeV = Utils.findRequiredViewAsType(source, R.id.order_pay_time, "field 'orderPayTimeV'", TextView.class);
    target.orderStatusV = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusV'", TextView.class);
    target.oderDeliveryFeeV = Utils.findRequiredViewAsType(source, R.id.oder_delivery_fee, "field 'oderDeliveryFeeV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy, "field 'copyV' and method 'copyClick'");
    target.copyV = Utils.castView(view, R.id.copy, "field 'copyV'", TextView.class);
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyClick();
      }
    });
    target.orderBoxV = Utils.findRequiredView(source, R.id.order_box, "field 'orderBoxV'");
    target.goodsAllMoneyV = Utils.findRequiredViewAsType(source, R.id.goods_all_money, "field 'goodsAllMoneyV'", TextView.class);
    target.orderDiscountV = Utils.findRequiredViewAsType(source, R.id.order_discount, "field 'orderDiscountV'", TextView.class);
    target.allMoneyV = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoneyV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmV' and method 'confirmClick'");
    target.confirmV = Utils.castView(view, R.id.confirm, "field 'confirmV'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    // address_detail and bussines_address_box are bound for clicks only. Their description strings
    // name just the method because no activity field receives these views.
    view = Utils.findRequiredView(source, R.id.address_detail, "method 'addressDetailClick'");
    addressDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bussines_address_box, "method 'bussinesAddressBoxClick'");
    bussinesAddressBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bussinesAddressBoxClick();
      }
    });
    // The color is resolved once from the source view's context through ContextCompat, which works
    // across API levels, and is stored on the activity as a plain int.
    Context context = source.getContext();
    target.qq_color = ContextCompat.getColor(context, R.color.qq_color);
  }

  @Override
  public void unbind() {
    // this.target is copied to a local and nulled before anything is cleared, so any later call to
    // unbind hits the guard and throws instead of clearing a second time.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared. qq_color is an int and stays on the activity.
    target.orderTextV = null;
    target.userBoxV = null;
    target.userNameV = null;
    target.userShippingAddressV = null;
    target.userTimeOfServiceV = null;
    target.userRemarksV = null;
    target.userTimeOfServiceBoxV = null;
    target.bussinessBoxV = null;
    target.bussinessPhoneV = null;
    target.bussinessShippingAddressV = null;
    target.userAddressIconV = null;
    target.userRemarksViewV = null;
    target.goodsBoxV = null;
    target.shopIconV = null;
    target.shopNameV = null;
    target.goodsListV = null;
    target.bussinessIconV = null;
    target.orderDetailBoxV = null;
    target.orderDetailNumberV = null;
    target.orderShopNumberV = null;
    target.orderEstablishTimeV = null;
    target.orderPayTimeV = null;
    target.orderStatusV = null;
    target.oderDeliveryFeeV = null;
    target.copyV = null;
    target.orderBoxV = null;
    target.goodsAllMoneyV = null;
    target.orderDiscountV = null;
    target.allMoneyV = null;
    target.confirmV = null;

    // Each anonymous listener holds the activity, so the listeners are removed from the views
    // themselves. Nulling the stored view afterwards drops this object's own reference as well.
    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    bussinessPhoneClickView.setOnClickListener(null);
    bussinessPhoneClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    addressDetailClickView.setOnClickListener(null);
    addressDetailClickView = null;
    bussinesAddressBoxClickView.setOnClickListener(null);
    bussinesAddressBoxClickView = null;
  }
}
