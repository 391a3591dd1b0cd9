package com.obdara.deliver.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.common.view.MagListView;
import com.obdara.deliver.common.view.dialog.MsgDialog;
import com.obdara.deliver.main.IndexTabActivity;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.iwgang.countdownview.CountdownView;
import okhttp3.OkHttpClient;

/** The order tab's three lists, grabbing, pickup, delivery and calls, and the order rules behind them. */
public class OrderTabTest extends AppHarness {

    private ActivityController<IndexTabActivity> screen;
    private IndexTabActivity activity;
    private IndexOrderFragment tab;

    // The grab list (one short page), the countdown of 1001, pull to refresh, the countdown's end.
    @Test
    public void grabListCountsDownAndRefreshes() {
        openOrderTab();
        assertEquals(Arrays.asList("1001", "1002", "1003"), ids(grab()));
        assertFalse(grab().getPageAdapter().hasMore());
        View timed = row(grab(), "1001");
        assertEquals("抢单(", text(timed, R.id.rob_text_left));
        CountdownView countdown = timed.findViewById(R.id.cv_countdownViewTest1);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(countdown.getRemainTime() > 14 * 60000 && countdown.getRemainTime() <= 15 * 60000);
        View plain = row(grab(), "1002");
        assertEquals("抢单", text(plain, R.id.rob_text_left));
        assertEquals(View.GONE, plain.findViewById(R.id.cv_countdownViewTest1).getVisibility());

        // Another device takes 1003; pulling the list down shows what the server has now.
        call("api/order/getSendOrder", "order_id", "1003");
        grab().setSelection(0);
        waitFor(() -> grab().getFirstVisiblePosition() == 0);
        pullDown(grab());
        waitFor(() -> ids(grab()).equals(Arrays.asList("1001", "1002")));

        // When the countdown runs out the row stays grabbable, as plain "抢单".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        waitFor(() -> "抢单".equals(text(row(grab(), "1001"), R.id.rob_text_left)));
        assertEquals(View.GONE, row(grab(), "1001").findViewById(R.id.cv_countdownViewTest1).getVisibility());
    }

    // Grabbing from the list: the row leaves, the pickup list refreshes; a taken order is refused and stays.
    @Test
    public void grabFromListMovesOrderToPickup() {
        openOrderTab();
        click(row(grab(), "1001").findViewById(R.id.rob_box));
        Dialog done = dialog("您已成功接单，是否查看具体取货位置？");
        click(done.findViewById(R.id.cancel));
        waitFor(() -> ids(grab()).equals(Arrays.asList("1002", "1003")));
        waitFor(() -> ids(pickUp()).equals(Arrays.asList("1001", "1004")));

        call("api/order/getSendOrder", "order_id", "1002");
        click(row(grab(), "1002").findViewById(R.id.rob_box));
        settle();
        assertNoDialog();
        assertEquals(Arrays.asList("1002", "1003"), ids(grab()));
    }

    // Grabbing from the detail screen: "立即抢单" grabs the order and the screen closes. The
    // tab stopped beneath it hears the refresh when it comes back, as after a pickup and a delivery there.
    @Test
    public void grabPickupAndDeliveryFromDetailScreen() {
        openOrderTab();
        OrderDetailActivity detail = detailOverTab(row(grab(), "1003"));
        assertEquals("立即抢单", text(detail, R.id.confirm));
        click(detail.findViewById(R.id.confirm));
        click(dialog("您已成功接单，是否查看具体取货位置？").findViewById(R.id.cancel));
        assertTrue(detail.isFinishing());
        assertEquals("2", JSON.parseObject(call("api/order/loadOrderDetail?order_id=1003")).getJSONObject("order").getString("status"));
        screen.restart().resume();
        waitFor(() -> ids(pickUp()).equals(Arrays.asList("1003", "1004")) && "2,2,1".equals(IndexOrderFragmentTest.badges(tab)));

        detail = detailOverTab(row(pickUp(), "1004"));
        click(detail.findViewById(R.id.confirm));
        click(dialog("您已确认取货，是否查看具体送货位置?").findViewById(R.id.cancel));
        screen.restart().resume();
        waitFor(() -> ids(delivering()).equals(Arrays.asList("1004", "1005")) && "2,1,2".equals(IndexOrderFragmentTest.badges(tab)));

        detail = detailOverTab(row(delivering(), "1005"));
        click(detail.findViewById(R.id.confirm));
        click(dialog("您确定已将该订单送达至顾客手中了吗？").findViewById(R.id.confirm));
        waitFor(detail::isFinishing);
        screen.restart().resume();
        waitFor(() -> ids(delivering()).equals(Arrays.asList("1004")) && ids(pickUp()).equals(Arrays.asList("1003"))
                && "2,1,1".equals(IndexOrderFragmentTest.badges(tab)));
    }

    /** The row's detail screen, with the tab stopped beneath it as on a phone. */
    private OrderDetailActivity detailOverTab(View row) {
        click(row.findViewById(R.id.item));
        screen.pause().stop();
        return detail(shadowOf(activity).getNextStartedActivity());
    }

    // The pickup list holds the rider's status-2 orders only.
    @Test
    public void pickupListShowsOrdersToCollect() {
        openOrderTab();
        assertEquals(Arrays.asList("1004"), ids(pickUp()));
        View row = row(pickUp(), "1004");
        assertEquals("知味小笼(湖滨店)", text(row, R.id.take_title));
        assertEquals("杭州市上城区解放路138号", text(row, R.id.give_title));
        assertEquals("确认取货", text(row, R.id.confirm));
    }

    // Confirm pickup (2 -> 4); the row leaves and the delivering list refreshes.
    @Test
    public void confirmPickupMovesOrderToDelivering() {
        openOrderTab();
        click(row(pickUp(), "1004").findViewById(R.id.confirm));
        click(dialog("您已确认取货，是否查看具体送货位置?").findViewById(R.id.cancel));
        waitFor(() -> ids(pickUp()).isEmpty());
        waitFor(() -> ids(delivering()).equals(Arrays.asList("1004", "1005")));
    }

    // The delivering list holds the rider's status-4 orders only.
    @Test
    public void deliveringListShowsOrdersOnTheWay() {
        openOrderTab();
        assertEquals(Arrays.asList("1005"), ids(delivering()));
        View row = row(delivering(), "1005");
        assertEquals("杭州市拱墅区湖墅南路100号", text(row, R.id.give_title));
        assertEquals("¥8.00", text(row, R.id.earning));
        assertEquals("确认送达", text(row, R.id.confirm));
    }

    // Delivered (4 -> 5) only after the confirm dialog's yes; the fee joins the pending money
    // and the other lists refresh (1002, taken elsewhere meanwhile, shows up in pickup).
    @Test
    public void markDeliveredAddsFeeToPendingMoney() {
        openOrderTab();
        assertEquals("18.50", pendingMoney());
        click(row(delivering(), "1005").findViewById(R.id.confirm));
        click(dialog("您确定已将该订单送达至顾客手中了吗？").findViewById(R.id.cancel));
        settle();
        assertEquals(Arrays.asList("1005"), ids(delivering()));
        assertEquals("18.50", pendingMoney());

        call("api/order/getSendOrder", "order_id", "1002");
        click(row(delivering(), "1005").findViewById(R.id.confirm));
        click(dialog("您确定已将该订单送达至顾客手中了吗？").findViewById(R.id.confirm));
        waitFor(() -> ids(delivering()).isEmpty());
        waitFor(() -> ids(pickUp()).equals(Arrays.asList("1002", "1004")));
        assertEquals("26.50", pendingMoney());
    }

    // The pickup row dials the shop, the delivering row and the delivering detail dial the
    // customer; the shop phone of a delivering order dials nothing.
    @Test
    public void callShopAndCustomer() {
        openOrderTab();
        click(row(pickUp(), "1004").findViewById(R.id.contact_business));
        assertDialed("tel:0571-87000001", activity);
        click(row(delivering(), "1005").findViewById(R.id.contact_business));
        assertDialed("tel:13900000015", activity);

        click(row(delivering(), "1005").findViewById(R.id.item));
        OrderDetailActivity detail = detail(shadowOf(activity).getNextStartedActivity());
        click(detail.findViewById(R.id.bussiness_phone));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        click(detail.findViewById(R.id.user_name));
        assertDialed("tel:13900000015", detail);
    }

    // Rules: the server refuses a grab while resting, a pickup of an order already on its way and a
    // delivery of an order not picked up; each detail screen stays open with no success dialog.
    @Test
    public void refusedTransitionsKeepTheDetailOpen() {
        login(APPROVED);
        refused(detail(intent("1001", "1")), null);
        call("api/delivery/workingStatusSwitch", "switch", "1");
        refused(detail(intent("1005", "2")), null);
        refused(detail(intent("1004", "3")), "您确定已将该订单送达至顾客手中了吗？");
        String mine = call("api/order/takenOrderList?status=2") + call("api/order/takenOrderList?status=4");
        assertTrue(mine.contains("\"1004\"") && mine.contains("\"1005\"") && !mine.contains("\"1001\""));
    }

    private void refused(OrderDetailActivity detail, String confirmFirst) {
        click(detail.findViewById(R.id.confirm));
        if (confirmFirst != null) {
            click(dialog(confirmFirst).findViewById(R.id.confirm));
        }
        settle();
        assertFalse(detail.isFinishing());
        assertNoDialog();
    }

    private static void assertNoDialog() {
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last == null || !last.isShowing());
    }

    /** Closing the screen stops the tab's 30-s location uploads, which would otherwise run into later tests. */
    @After
    public void closeOrderTab() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Rider 1 at work with location permission and a fix: the main screen's order tab, its lists loaded. */
    private void openOrderTab() {
        login(APPROVED);
        call("api/delivery/workingStatusSwitch", "switch", "1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        screen = Robolectric.buildActivity(IndexTabActivity.class).setup();
        activity = screen.get();
        gpsFix();
        tab = (IndexOrderFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor(() -> !ids(grab()).isEmpty() && !ids(pickUp()).isEmpty() && !ids(delivering()).isEmpty());
    }

    private MagListView grab() {
        return tab.orderGrabbingFragment.listView;
    }

    private MagListView pickUp() {
        return tab.pickUpFragment.listView;
    }

    private MagListView delivering() {
        return tab.distributionFragment.listView;
    }

    /** The order ids the list holds, in order. */
    private static List<String> ids(MagListView list) {
        List<String> ids = new ArrayList<>();
        DataPageAdapter adapter = list == null ? null : list.getPageAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                ids.add(idOf(adapter.getItem(i)));
            }
        }
        return ids;
    }

    private static String idOf(Object item) {
        return ((JSONObject) JSON.toJSON(item)).getString("id");
    }

    /** The row the list shows for this order, scrolled into view. */
    private static View row(MagListView list, String id) {
        int position = list.getHeaderViewsCount() + ids(list).indexOf(id);
        list.setSelection(position);
        View[] row = new View[1];
        waitFor(() -> {
            row[0] = list.getChildAt(position - list.getFirstVisiblePosition());
            return row[0] != null && row[0].getTag() instanceof DataView && id.equals(idOf(((DataView<?>) row[0].getTag()).getData()));
        });
        return row[0];
    }

    /** A finger dragging the list down from its top edge and letting go. */
    private static void pullDown(MagListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 1, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 300, 0));
    }

    private static Dialog dialog(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content)));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until no request is under way, then lets the main thread handle the answers. */
    private static void settle() {
        okhttp3.Dispatcher dispatcher = Ioc.get(OkHttpClient.class).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        waitFor(() -> true);
    }

    private static Intent intent(String id, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", id).putExtra("type", type);
    }

    /** The detail screen for this intent, once its order has loaded. */
    private static OrderDetailActivity detail(Intent intent) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.item != null);
        return detail;
    }

    private static String pendingMoney() {
        return JSON.parseObject(call("api/delivery/userHome")).getJSONObject("data").getString("account_wait");
    }

    private static void assertDialed(String number, Activity from) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getDataString());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
