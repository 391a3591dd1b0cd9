/*
 * Binds NavigatorBar's fields to views found under a source view and wires navi_back clicks to
 * finish and navi_bar clicks to naviBarClick. Required ids throw if the view is missing or of the
 * wrong type, while optional ids leave the field null. unbind reverses this only once: it nulls
 * every field, detaches both click listeners and throws if it is called again.
 */
package com.obdara.deliver.common.navibar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class NavigatorBar_ViewBinding implements Unbinder {
  private NavigatorBar target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View naviBackView;

  private View naviBarView;

  public NavigatorBar_ViewBinding(final NavigatorBar target, View source) {
    this.target = target;

    View view;
    target.naviBackTextV = Utils.findOptionalViewAsType(source, R.id.navi_back_text, "field 'naviBackTextV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'finish'");
    target.naviBackV = Utils.castView(view, R.id.navi_back, "field 'naviBackV'", LinearLayout.class);
    naviBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls finish only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finish();
      }
    });
    target.naviTitleV = Utils.findOptionalViewAsType(source, R.id.navi_title, "field 'naviTitleV'", TextView.class);
    // Being required, navi_action, navigator_bar, icon_navi_back and navi_line are never null
    // after binding succeeds.
    target.naviActionV = Utils.findRequiredViewAsType(source, R.id.navi_action, "field 'naviActionV'", ImageView.class);
    target.naviActionSecondV = Utils.findOptionalViewAsType(source, R.id.navi_action_second, "field 'naviActionSecondV'", ImageView.class);
    target.naviActionThirdV = Utils.findOptionalViewAsType(source, R.id.navi_action_third, "field 'naviActionThirdV'", ImageView.class);
    target.naviActionTextV = Utils.findOptionalViewAsType(source, R.id.navi_action_text, "field 'naviActionTextV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navi_bar, "method 'naviBarClick'");
    target.naviBarV = Utils.castView(view, R.id.navi_bar, "field 'naviBarV'", RelativeLayout.class);
    naviBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.naviBarClick();
      }
    });
    target.naviTitleMoreV = Utils.findOptionalViewAsType(source, R.id.navi_title_more, "field 'naviTitleMoreV'", ImageView.class);
    target.navigatorBar = Utils.findRequiredView(source, R.id.navigator_bar, "field 'navigatorBar'");
    target.iconNaviBackV = Utils.findRequiredViewAsType(source, R.id.icon_navi_back, "field 'iconNaviBackV'", ImageView.class);
    target.lineV = Utils.findRequiredView(source, R.id.navi_line, "field 'lineV'");
  }

  @Override
  public void unbind() {
    NavigatorBar target = this.target;
    // target is cleared just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.naviBackTextV = null;
    target.naviBackV = null;
    target.naviTitleV = null;
    target.naviActionV = null;
    target.naviActionSecondV = null;
    target.naviActionThirdV = null;
    target.naviActionTextV = null;
    target.naviBarV = null;
    target.naviTitleMoreV = null;
    target.navigatorBar = null;
    target.iconNaviBackV = null;
    target.lineV = null;

    // Removing the listeners stops the views from holding target through the anonymous listener
    // classes.
    naviBackView.setOnClickListener(null);
    naviBackView = null;
    naviBarView.setOnClickListener(null);
    naviBarView = null;
  }
}
