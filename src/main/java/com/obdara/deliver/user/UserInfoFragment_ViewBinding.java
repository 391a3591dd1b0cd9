/*
 * Connects UserInfoFragment to its inflated layout using ButterKnife. The constructor finds each
 * annotated view by id, assigns it to the fragment's field and attaches click listeners that call
 * the fragment's handler methods. The views that carry listeners are kept here so that unbind can
 * detach them. unbind may be called only once, and afterwards the fragment's view fields are null.
 */
package com.obdara.deliver.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already cleared.
   */
  private UserInfoFragment target;

  /**
   * Kept only so that unbind can remove their listeners.
   */
  private View userHeadClickView;
  private View iconEditView;
  private View withdrawRecordView;
  private View deliveryBoxView;
  private View settingBoxView;

  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the id is absent from the layout,
    // so the layout and these fields must stay in step.
    target.distributionBoxV = Utils.findRequiredView(source, R.id.distribution_box, "field 'distributionBoxV'");
    target.toolBoxV = Utils.findRequiredView(source, R.id.tool_box, "field 'toolBoxV'");
    target.statusbarV = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbarV'");
    target.topBgV = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'topBgV'", ImageView.class);
    // The avatar view is both a field and a click target, so it is looked up once and then cast;
    // castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHeadV' and method 'userHeadClick'");
    target.userHeadV = Utils.castView(view, R.id.user_head, "field 'userHeadV'", ImageView.class);
    userHeadClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread moves on, on top of the 1000 ms checks that some handlers make.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userHeadClick();
      }
    });
    target.toBeSettledMoneyV = Utils.findRequiredViewAsType(source, R.id.to_be_settled_money, "field 'toBeSettledMoneyV'", TextView.class);
    target.settledMoneyV = Utils.findRequiredViewAsType(source, R.id.settled_money, "field 'settledMoneyV'", TextView.class);
    target.userNameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameV'", TextView.class);
    target.userPhoneV = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhoneV'", TextView.class);
    target.deliveryTodayNumV = Utils.findRequiredViewAsType(source, R.id.delivery_today_num, "field 'deliveryTodayNumV'", TextView.class);
    target.deliveryMonthNumV = Utils.findRequiredViewAsType(source, R.id.delivery_month_num, "field 'deliveryMonthNumV'", TextView.class);
    target.allDeliveryNumV = Utils.findRequiredViewAsType(source, R.id.all_delivery_num, "field 'allDeliveryNumV'", TextView.class);
    target.userHeadBgV = Utils.findRequiredView(source, R.id.user_head_bg, "field 'userHeadBgV'");
    target.tagPicV = Utils.findRequiredViewAsType(source, R.id.tag_pic, "field 'tagPicV'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // icon_edit has no field, only a handler, so only its listener view is kept.
    view = Utils.findRequiredView(source, R.id.icon_edit, "method 'iconEditClik'");
    iconEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconEditClik();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_record_box, "method 'withdrawRecorBoxClick'");
    withdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawRecorBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_box, "method 'deliveryBoxClik'");
    deliveryBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryBoxClik();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_box, "method 'settingBoxClick'");
    settingBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingBoxClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be released while the fragment
    // itself lives on.
    target.distributionBoxV = null;
    target.toolBoxV = null;
    target.statusbarV = null;
    target.topBgV = null;
    target.userHeadV = null;
    target.toBeSettledMoneyV = null;
    target.settledMoneyV = null;
    target.userNameV = null;
    target.userPhoneV = null;
    target.deliveryTodayNumV = null;
    target.deliveryMonthNumV = null;
    target.allDeliveryNumV = null;
    target.userHeadBgV = null;
    target.tagPicV = null;
    target.swipeRefreshLayout = null;

    // Listeners are removed so that the views no longer reference this binding or the fragment.
    userHeadClickView.setOnClickListener(null);
    userHeadClickView = null;
    iconEditView.setOnClickListener(null);
    iconEditView = null;
    withdrawRecordView.setOnClickListener(null);
    withdrawRecordView = null;
    deliveryBoxView.setOnClickListener(null);
    deliveryBoxView = null;
    settingBoxView.setOnClickListener(null);
    settingBoxView = null;
  }
}
