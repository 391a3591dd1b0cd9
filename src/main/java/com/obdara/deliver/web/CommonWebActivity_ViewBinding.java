/*
 * Binds CommonWebActivity's views and colours on top of BaseWebActivity_ViewBinding. The
 * constructor looks up four required views in source and reads two colours. unbind clears those
 * four view fields and then the parent's bindings, and it refuses a second call.
 */
package com.obdara.deliver.web;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class CommonWebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  private CommonWebActivity target;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.textBack = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'textBack'", TextView.class);
    target.naviTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitle'", TextView.class);
    target.iconNaviBack = Utils.findRequiredViewAsType(source, R.id.icon_navi_back, "field 'iconNaviBack'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    Context context = source.getContext();
    // Colours are resolved once at binding, so a later theme or resource change is not picked up.
    target.white = ContextCompat.getColor(context, R.color.white);
    target.navigatorBg = ContextCompat.getColor(context, R.color.navigator_bg);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, initRefresh's null check makes it return early.
    target.textBack = null;
    target.naviTitle = null;
    target.iconNaviBack = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
