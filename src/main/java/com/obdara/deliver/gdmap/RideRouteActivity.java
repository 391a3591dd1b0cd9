/*
 * Shows one route leg on a map screen. onCreate picks the labels and the end point from intent
 * extras by orderType, and onResume works out the start point and the distance text. The map view
 * gets every lifecycle call forwarded. endLat and endLng are shared by the distance and the
 * navigation button.
 */
package com.obdara.deliver.gdmap;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.obdara.deliver.R;
import com.obdara.deliver.UrlScheme;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.util.PermissionsChecker;
import com.obdara.deliver.order.IndexOrderFragment;

/**
 * One leg of an order by orderType: 1 rider to shop, 2 rider to customer, 4 shop to customer. It
 * shows both ends and the straight-line distance, and hands the destination to a map app.
 */
public class RideRouteActivity extends MagBaseActivity {

    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.me)
    TextView meV;
    @BindView(R.id.me_address)
    TextView meAddressV;
    @BindView(R.id.distance)
    TextView distanceV;
    @BindView(R.id.take)
    TextView takeV;
    @BindView(R.id.take_address)
    TextView takeAddressV;
    @BindView(R.id.navigation)
    TextView navigationV;
    @BindView(R.id.default_location)
    View defaultLocationV;
    @BindView(R.id.to_apply)
    TextView toApplyV;

    int orderType;
    /**
     * End of the leg, read once in onCreate; stays 0 when the intent lacks the extra.
     */
    double endLat, endLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before mapView is used, because the base class binds the views inside
        // setContentView.
        setContentView(R.layout.ride_route_activity);
        setTitle("查看路线");
        mapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra counts as type 1.
        orderType = intent.getIntExtra("orderType", 1);
        String businessAddress = intent.getStringExtra("business_address");
        String receiveAddress = intent.getStringExtra("receive_user_address");
        // Type 1 ends at the shop; types 2 and 4 end at the customer.
        endLat = intent.getDoubleExtra(orderType == 1 ? "business_lat" : "receive_lat", 0);
        endLng = intent.getDoubleExtra(orderType == 1 ? "business_lng" : "receive_lng", 0);
        // The start labels show the shop for type 4 and the rider otherwise; the end labels show
        // the shop for type 1 and the customer otherwise.
        meV.setText(orderType == 4 ? "取" : "我");
        meAddressV.setText(orderType == 4 ? businessAddress : "我的位置");
        takeV.setText(orderType == 1 ? "取" : "送");
        takeAddressV.setText(orderType == 1 ? businessAddress : receiveAddress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The rider's position is the last fix of the order tab; legs 1 and 2 need it and the
        // location permission, otherwise the placeholder offers the app's settings.
        double startLat = IndexOrderFragment.lat, startLng = IndexOrderFragment.lng;
        // For type 4 the start is the shop, so the rider's fix is not used.
        if (orderType == 4) {
            startLat = getIntent().getDoubleExtra("business_lat", 0);
            startLng = getIntent().getDoubleExtra("business_lng", 0);
        }
        // Reads as (both coordinates zero) OR judgePermissions(...) returning true; for type 4
        // neither is checked and a distance is always shown.
        boolean noPosition = orderType != 4 && (startLat == 0 && startLng == 0
                || new PermissionsChecker(this).judgePermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        defaultLocationV.setVisibility(noPosition ? View.VISIBLE : View.GONE);
        if (noPosition) {
            distanceV.setText("距离未知");
            return;
        }
        // distanceBetween writes the result in meters into meters[0].
        float[] meters = new float[1];
        Location.distanceBetween(startLat, startLng, endLat, endLng, meters);
        // Under 1000 m it shows rounded meters, e.g. 845.6 gives "846m"; otherwise tenths of a km,
        // e.g. 1234.5 / 100 = 12.345, rounds to 12, / 10.0 gives "1.2km".
        distanceV.setText("直线距离" + (meters[0] < 1000 ? Math.round(meters[0]) + "m" : Math.round(meters[0] / 100) / 10.0 + "km"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.navigation)
    public void navigationClick() {
        // Passes a geo string of the end point, e.g. "geo:30.5,114.3".
        UrlScheme.toUrl(this, "geo:" + endLat + "," + endLng);
    }

    @OnClick(R.id.to_apply)
    public void toApplyClick() {
        // Targets the system details page of this app's own package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
