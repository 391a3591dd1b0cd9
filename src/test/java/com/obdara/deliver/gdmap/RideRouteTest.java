/*
 * Opens RideRouteActivity the ways the app does and checks its end labels, addresses and distance.
 * From an order detail, what it shows depends on whether a location permission and a last fix
 * exist. From a bare intent, it shows a delivered order's shop-to-customer leg. The rider's fix is
 * read from the static IndexOrderFragment.lng and lat, which the harness zeroes before every test,
 * so the first leg starts with no fix. Navigation leaves through the same confirm dialog as other
 * apps' links.
 */
package com.obdara.deliver.gdmap;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.order.IndexOrderFragment;
import com.obdara.deliver.order.OrderDetailActivity;

import net.duohuo.core.build.UrlSchemeProxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The route of one leg of an order, its distance, and the hand-off to a map app. */
public class RideRouteTest extends AppHarness {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the intent targets RideRouteActivity before building the screen from it, so a
     * wrong target fails here rather than in setup.
     */
    static RideRouteActivity route(Intent intent) {
        assertEquals(RideRouteActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RideRouteActivity.class, intent).setup().get();
    }

    // From the detail, the shop leg and the customer leg; navigation hands the customer to a map app.
    @Test
    public void detailOpensEachLegAndNavigationLeavesForAMapApp() {
        login(APPROVED);
        Application app = RuntimeEnvironment.getApplication();
        // Opens the seeded order 1004 through UrlSchemeProxy, then builds the detail screen from
        // the intent it started on the application.
        UrlSchemeProxy.orderDetail(app).id("1004").type("2").go();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The order number appears once the detail's request has been answered.
        waitFor(() -> text(detail, R.id.order_detail_number).length() > 0);

        // No fix and no permission: the shop leg shows its ends and offers the app's settings.
        click(detail.findViewById(R.id.bussines_address_box));
        RideRouteActivity shop = route(shadowOf(detail).getNextStartedActivity());
        assertEquals("我的位置", text(shop, R.id.me_address));
        assertEquals("取", text(shop, R.id.take));
        assertEquals("杭州市上城区湖滨路12号", text(shop, R.id.take_address));
        assertEquals("距离未知", text(shop, R.id.distance));
        // With no fix, the rider's end stays the placeholder and no distance can be worked out.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.default_location).getVisibility());
        click(shop.findViewById(R.id.to_apply));
        Intent settings = shadowOf(shop).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings link targets this app's own details page.
        assertEquals("package:com.obdara.deliver", settings.getDataString());

        // With the permission and the rider's last fix: the customer leg and its straight-line distance.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // The leg reads its starting point from these statics.
        IndexOrderFragment.lng = 120.17000;
        IndexOrderFragment.lat = 30.25800;
        click(detail.findViewById(R.id.address_detail));
        RideRouteActivity customer = route(shadowOf(detail).getNextStartedActivity());
        assertEquals("送", text(customer, R.id.take));
        assertEquals("杭州市上城区解放路138号", text(customer, R.id.take_address));
        assertEquals(View.GONE, customer.findViewById(R.id.default_location).getVisibility());
        // Worked out: the fix is on the customer's latitude, 0.005° west of the 120.175 that
        // navigation opens. At about 30.26° north a degree of longitude is roughly 96 km, so
        // 0.005° is about 481 m.
        assertEquals("直线距离481m", text(customer, R.id.distance));

        // Navigation asks before leaving, then opens the map app on the customer's position.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:30.258,120.175"));
        ResolveInfo map = new ResolveInfo();
        map.activityInfo = new ActivityInfo();
        map.activityInfo.packageName = "com.example.maps";
        map.activityInfo.name = "com.example.maps.Map";
        map.isDefault = true;
        // The map app is registered for the exact geo intent, so it resolves and confirming starts
        // it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(geo, map);
        click(customer.findViewById(R.id.navigation));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("即将离开配送骑手，唤起其他应用", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        click(ask.findViewById(R.id.confirm));
        Intent opened = shadowOf(customer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The geo URI carries latitude first, then longitude.
        assertEquals("geo:30.258,120.175", opened.getDataString());
    }

    // A delivered order's leg (orderType 4, as the rows send it) runs from shop to customer, with no fix needed.
    @Test
    public void deliveredOrderLegRunsFromShopToCustomer() {
        // No login or order detail is needed: the extras carry both ends of the leg.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RideRouteActivity.class)
                .putExtra("business_lng", 120.13150).putExtra("business_lat", 30.24050)
                .putExtra("receive_lng", 120.14800).putExtra("receive_lat", 30.26200)
                .putExtra("orderType", 4)
                .putExtra("business_address", "杭州市西湖区龙井路83号")
                .putExtra("receive_user_address", "杭州市西湖区北山街42号");
        RideRouteActivity leg = route(intent);
        // For orderType 4 the first end is the shop, labelled 取, in place of the rider's position.
        assertEquals("取", text(leg, R.id.me));
        assertEquals("杭州市西湖区龙井路83号", text(leg, R.id.me_address));
        assertEquals("送", text(leg, R.id.take));
        assertEquals("杭州市西湖区北山街42号", text(leg, R.id.take_address));
        assertEquals(View.GONE, leg.findViewById(R.id.default_location).getVisibility());
        // Worked out: the customer is about 0.0215° (2.39 km) north and 0.0165° (about 1.59 km at
        // this latitude) east of the shop. That is about 2.87 km in a straight line, shown in
        // kilometres to one decimal.
        assertEquals("直线距离2.9km", text(leg, R.id.distance));
    }
}
