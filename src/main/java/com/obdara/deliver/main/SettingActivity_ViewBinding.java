/*
 * Wires SettingActivity's fields and click methods to its layout. Six views get debouncing click
 * listeners: both reminder toggles call remindClick with the clicked view, tv_logout calls
 * tvLogoutClick, clear_cache calls clearCacheClick, and the two policy rows call their open
 * methods. The withdraw toggle and the cache size and version labels are bound as fields with no
 * listener. Each clicked view is held in a field so that unbind can remove its listener after
 * nulling the activity's fields.
 */
package com.obdara.deliver.main;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also guards against a second unbind.
   */
  private SettingActivity target;

  private View voiceRemindView;

  private View userOrderRemindView;

  private View tvLogoutView;

  /**
   * Views bound only for clicks have no activity field; these references exist just to detach
   * their listeners.
   */
  private View clearCacheView;

  private View userPrivacyLayoutView;

  private View userAgreeLayoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Both toggles route to remindClick, passing the clicked view, and each keeps a View so its
    // listener can be detached.
    view = Utils.findRequiredView(source, R.id.voice_remind, "field 'voiceRemindV' and method 'remindClick'");
    target.voiceRemindV = Utils.castView(view, R.id.voice_remind, "field 'voiceRemindV'", ToggleButton.class);
    voiceRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_order_remind, "field 'userOrderRemidV' and method 'remindClick'");
    target.userOrderRemidV = Utils.castView(view, R.id.user_order_remind, "field 'userOrderRemidV'", ToggleButton.class);
    userOrderRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remindClick(p0);
      }
    });
    // These views take no click listener, so findRequiredViewAsType finds and casts each in one
    // step.
    target.withdrawRemindV = Utils.findRequiredViewAsType(source, R.id.withdraw_remind, "field 'withdrawRemindV'", ToggleButton.class);
    target.cacheSizeV = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSizeV'", TextView.class);
    target.appVersionNameV = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'appVersionNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogoutV' and method 'tvLogoutClick'");
    target.tvLogoutV = Utils.castView(view, R.id.tv_logout, "field 'tvLogoutV'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLogoutClick();
      }
    });
    // Method-only binding: the error string names just the method, and no activity field is set.
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'clearCacheClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCacheClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy_layout, "method 'userPrivacyLayoutClick'");
    userPrivacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPrivacyLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agree_layout, "method 'userAgreeLayoutClick'");
    userAgreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreeLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a second call, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceRemindV = null;
    target.userOrderRemidV = null;
    target.withdrawRemindV = null;
    target.cacheSizeV = null;
    target.appVersionNameV = null;
    target.tvLogoutV = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // no longer calls into the activity.
    voiceRemindView.setOnClickListener(null);
    voiceRemindView = null;
    userOrderRemindView.setOnClickListener(null);
    userOrderRemindView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    userPrivacyLayoutView.setOnClickListener(null);
    userPrivacyLayoutView = null;
    userAgreeLayoutView.setOnClickListener(null);
    userAgreeLayoutView = null;
  }
}
