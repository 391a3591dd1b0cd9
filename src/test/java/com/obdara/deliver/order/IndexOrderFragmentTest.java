package com.obdara.deliver.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.main.IndexTabActivity;

import net.duohuo.core.adapter.DataPageAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The order tab of IndexTabActivity (location, rider state, binding, work switch, badges). */
public class IndexOrderFragmentTest extends AppHarness {
    static final String REJECTED = "13800000003";
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<IndexTabActivity> controller;
    IndexTabActivity activity;

    // Without permission the tabs and the switch send the rider to the settings; back with it, a fix loads the lists.
    @Test
    public void withoutLocationGoToSettingsThenListsLoadAfterFix() {
        login(APPROVED);
        call("api/delivery/workingStatusSwitch", "switch", "1");
        IndexOrderFragment f = open();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(asked.requestedPermissions[0].startsWith("android.permission.ACCESS_"));
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> f.pickUpFragment.toApplyV != null);
        assertEquals("您需要开启定位权限才可以接单", emptyText(f.orderGrabbingFragment.toApplyV));
        assertEquals("去设置", f.pickUpFragment.toApplyV.getText().toString());
        f.pickUpFragment.toApplyV.performClick();
        assertSettings(shadowOf(activity).getNextStartedActivityForResult().intent);

        f.btnShowMenuV.performClick();
        assertEquals("您没有授权系统获取您的位置信息，无法接收到订单", confirm());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertSettings(settings);
        grant();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        fix(f);
        waitFor(() -> waiting(f) == 3);
        assertEquals("工作中", f.btnShowMenuV.getText().toString());
    }

    // The first fix loads the rider's state, and the position goes up until the tab is destroyed.
    @Test
    public void firstFixLoadsRiderStateAndUploadsPosition() {
        login(APPROVED);
        grant();
        IndexOrderFragment f = open();
        idle();
        assertNull(f.userInfo);
        // A refresh before the first fix keeps one location client, which ends with the tab.
        f.onRefresh();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        fix(f);
        assertEquals("1", f.userInfo.getUserId());
        assertEquals("休息中", f.btnShowMenuV.getText().toString());
        assertEquals(app.getString(R.string.status), emptyText(f.distributionFragment.toApplyV));
        waitFor(() -> rider("1").getDoubleValue("lng") == 120.15507 && rider("1").getDoubleValue("lat") == 30.274085);
        // The 30-s repeat runs on a java.util.Timer (wall clock), which Robolectric's clock does not drive.
        assertNotNull(f.timer);
        close();
        assertNull(f.timer);
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    // The site code popup refuses an empty code and binds a known one.
    @Test
    public void bindSiteCodeFromPopup() {
        login(UNBOUND);
        grant();
        IndexOrderFragment f = open();
        fix(f);
        assertEquals("您需要绑定平台标识码才可以接单", emptyText(f.orderGrabbingFragment.toApplyV));
        assertEquals("去绑定", f.orderGrabbingFragment.toApplyV.getText().toString());
        f.orderGrabbingFragment.toApplyV.performClick();
        DialogFragment popup = codePopup();
        View determine = popup.getDialog().findViewById(R.id.determine);
        determine.performClick();
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.getDialog().isShowing());
        idle();

        ((TextView) popup.getDialog().findViewById(R.id.edit)).setText("SITE001");
        determine.performClick();
        waitFor(() -> popup.getDialog() == null);
        assertTrue(IndexOrderFragment.bind);
        JSONObject home = JSON.parseObject(call("api/delivery/userHome")).getJSONObject("data");
        assertTrue(home.getBooleanValue("bind"));
        assertEquals(2, home.getIntValue("audit_status"));
        waitFor(() -> "".contentEquals(f.orderGrabbingFragment.toApplyV.getText()));
        assertEquals(app.getString(R.string.status), emptyText(f.orderGrabbingFragment.toApplyV));
    }

    // The screen turns with the site code popup open: the popup and the lists come back.
    @Test
    public void turnedWithTheBindPopupOpen() {
        login(UNBOUND);
        grant();
        IndexOrderFragment f = open();
        fix(f);
        f.orderGrabbingFragment.toApplyV.performClick();
        codePopup();
        controller.recreate();
        activity = controller.get();
        DialogFragment popup = codePopup();
        assertEquals("绑定平台标识码", ((TextView) popup.getDialog().findViewById(R.id.title)).getText().toString());
        IndexOrderFragment turned = (IndexOrderFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(turned.getChildFragmentManager().getFragments().stream().anyMatch(page -> page instanceof DistributionFragment));
    }

    // An approved rider switches to work (the lists load) and back to rest (status views, uploads stop).
    @Test
    public void approvedRiderSwitchesWorkAndRest() {
        login(APPROVED);
        grant();
        IndexOrderFragment f = open();
        fix(f);
        switchTo(f, "工作中", "您确定要切换为工作状态吗？");
        waitFor(() -> waiting(f) == 3);
        assertEquals("1", workStatus());

        switchTo(f, "休息中", "您确定要切换为休息状态吗？");
        assertEquals(app.getString(R.string.status), emptyText(f.orderGrabbingFragment.toApplyV));
        assertNull(f.timer);
        assertEquals("2", workStatus());
        // Back at work, the position goes up again.
        switchTo(f, "工作中", "您确定要切换为工作状态吗？");
        assertNotNull(f.timer);
    }

    // Each tab title carries the count of its list while the rider works.
    @Test
    public void badgesShowListCounts() {
        login(APPROVED);
        call("api/delivery/workingStatusSwitch", "switch", "1");
        // Distinct counts per list: 2 to grab, none to pick up (hidden), 3 in delivery.
        call("api/order/getSendOrder", "order_id", "1001");
        call("api/order/getSendGoods", "order_id", "1001", "lng", "120.1632", "lat", "30.2591");
        call("api/order/getSendGoods", "order_id", "1004", "lng", "120.1632", "lat", "30.2591");
        grant();
        IndexOrderFragment f = open();
        fix(f);
        waitFor(() -> "2,,3".equals(badges(f)));
        // Resting, the counts are hidden though the rider still holds 3 orders in delivery.
        switchTo(f, "休息中", "您确定要切换为休息状态吗？");
        waitFor(() -> ",,".equals(badges(f)));
    }

    // Rules: the audit states' status views, and a rider who is unbound or not approved cannot switch to work.
    @Test
    public void auditStatesAndWorkRefusals() throws Exception {
        login(UNBOUND);
        grant();
        IndexOrderFragment f = open();
        fix(f);
        f.btnShowMenuV.performClick();
        assertFalse(f.popupMenu.isShowing());
        assertEquals("您需要绑定平台标识码才可以接单", confirm());
        assertNotNull(codePopup());

        close();
        newProcess();
        login(REVIEWING);
        IndexOrderFragment r = open();
        fix(r);
        assertEquals("您的资料已经提交审核，审核通过后即可接单", emptyText(r.pickUpFragment.toApplyV));
        r.btnShowMenuV.performClick();
        r.popupMenu.textV.performClick();
        confirm();
        waitFor(() -> !r.popupMenu.isShowing());
        assertEquals("休息中", r.btnShowMenuV.getText().toString());
        assertEquals("2", workStatus());

        close();
        newProcess();
        login(REJECTED);
        IndexOrderFragment j = open();
        fix(j);
        assertEquals("很抱歉，您的审核未通过", emptyText(j.orderGrabbingFragment.toApplyV));
    }

    // Idling lets ButterKnife's static click debouncer re-enable; destroying the tab stops its upload
    // timer, which would otherwise post into later tests' sessions.
    @After
    public void close() {
        idle();
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private IndexOrderFragment open() {
        controller = Robolectric.buildActivity(IndexTabActivity.class).setup();
        activity = controller.get();
        return (IndexOrderFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A GPS fix; waits until the rider's state is loaded and the three lists are built. */
    private void fix(IndexOrderFragment f) {
        gpsFix();
        waitFor(() -> f.userInfo != null && f.distributionFragment.getView() != null);
    }

    private void switchTo(IndexOrderFragment f, String state, String question) {
        f.btnShowMenuV.performClick();
        assertEquals(state, f.popupMenu.textV.getText().toString());
        f.popupMenu.textV.performClick();
        assertEquals(question, confirm());
        waitFor(() -> state.contentEquals(f.btnShowMenuV.getText()) && !f.popupMenu.isShowing());
    }

    /** Taps the latest dialog's confirming button and answers its message. */
    private static String confirm() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String msg = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        dialog.findViewById(R.id.confirm).performClick();
        return msg;
    }

    private DialogFragment codePopup() {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("xxx") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("xxx");
    }

    private static void assertSettings(Intent intent) {
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.obdara.deliver", intent.getDataString());
    }

    private static String emptyText(TextView toApply) {
        return ((TextView) ((View) toApply.getParent()).findViewById(R.id.list_empty_text)).getText().toString();
    }

    private static int waiting(IndexOrderFragment f) {
        DataPageAdapter a = f.orderGrabbingFragment.listView.getPageAdapter();
        return a != null && a.getItem(0) != null ? a.getCount() : 0;
    }

    /** The three badges' texts, empty where hidden, once the titles' deferred (500 ms) rebuild has run. */
    static String badges(IndexOrderFragment f) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = new ArrayList<>();
        collectBadges(f.magicIndicator, texts);
        return String.join(",", texts);
    }

    private static void collectBadges(View v, List<String> texts) {
        if (v instanceof BadgePagerTitleView) {
            TextView badge = (TextView) ((ViewGroup) v).getChildAt(1);
            texts.add(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectBadges(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static String workStatus() {
        return JSON.parseObject(call("api/delivery/userHome")).getJSONObject("data").getString("work_status");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's record of a rider (the position the app uploaded is kept there, not served). */
    @SuppressWarnings("unchecked")
    private static JSONObject rider(String id) {
        try {
            Field riders = server.getClass().getDeclaredField("riders");
            riders.setAccessible(true);
            return ((Map<String, JSONObject>) riders.get(server)).get(id);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
