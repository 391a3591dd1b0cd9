/*
 * Binds views from a RideRouteActivity layout to the activity's fields and attaches two click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by id in the
 * source view. A lookup fails if the view is missing or has the wrong type. The two clickable
 * views are kept in fields so unbind can detach their listeners. unbind can succeed only once: it
 * clears the target reference first, so a second call throws IllegalStateException.
 */
package com.obdara.deliver.gdmap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obdara.deliver.R;

public class RideRouteActivity_ViewBinding implements Unbinder {
  private RideRouteActivity target;

  private View navigationView;

  private View toApplyView;

  public RideRouteActivity_ViewBinding(RideRouteActivity target) {
    // When no source is given, the lookups search the activity's window decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RideRouteActivity_ViewBinding(final RideRouteActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.meV = Utils.findRequiredViewAsType(source, R.id.me, "field 'meV'", TextView.class);
    target.meAddressV = Utils.findRequiredViewAsType(source, R.id.me_address, "field 'meAddressV'", TextView.class);
    target.distanceV = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceV'", TextView.class);
    target.takeV = Utils.findRequiredViewAsType(source, R.id.take, "field 'takeV'", TextView.class);
    target.takeAddressV = Utils.findRequiredViewAsType(source, R.id.take_address, "field 'takeAddressV'", TextView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // so an error reports every binding that needed the view.
    view = Utils.findRequiredView(source, R.id.navigation, "field 'navigationV' and method 'navigationClick'");
    target.navigationV = Utils.castView(view, R.id.navigation, "field 'navigationV'", TextView.class);
    navigationView = view;
    // The debouncing listener drops rapid repeat clicks before it calls navigationClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.navigationClick();
      }
    });
    target.defaultLocationV = Utils.findRequiredView(source, R.id.default_location, "field 'defaultLocationV'");
    view = Utils.findRequiredView(source, R.id.to_apply, "field 'toApplyV' and method 'toApplyClick'");
    target.toApplyV = Utils.castView(view, R.id.to_apply, "field 'toApplyV'", TextView.class);
    toApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    RideRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mBottomLayout = null;
    target.meV = null;
    target.meAddressV = null;
    target.distanceV = null;
    target.takeV = null;
    target.takeAddressV = null;
    target.navigationV = null;
    target.defaultLocationV = null;
    target.toApplyV = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    navigationView.setOnClickListener(null);
    navigationView = null;
    toApplyView.setOnClickListener(null);
    toApplyView = null;
  }
}
