/*
 * Tests the order detail screen, a progress dialog that must survive being turned, and the history
 * list. openDetail routes through UrlSchemeProxy, takes the intent it started on the application,
 * and builds the detail activity from that intent. Both the detail checks and the history checks
 * read view text by id through the text helper. The history test ends by logging out and logging
 * in a second rider, to show that one rider's history count is not carried over to the next.
 */
package com.obdara.deliver.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.login.UserApi;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The order detail with its copy button, and the history list with its count. */
public class OrderDetailTest extends AppHarness {

    /**
     * Casts the found view to TextView; a missing id gives a NullPointerException, and a view of
     * another type gives a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * go() starts the activity from the application, and Robolectric only records that start. The
     * recorded intent is then used to build and set up the screen here, so the id and type extras
     * come from the proxy.
     */
    static OrderDetailActivity openDetail(String id, String type) {
        Application app = RuntimeEnvironment.getApplication();
        UrlSchemeProxy.orderDetail(app).id(id).type(type).go();
        return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    // The detail of an order to pick up shows its fields; its order number goes to the clipboard.
    @Test
    public void detailShowsTheOrderAndCopiesItsNumber() {
        login(APPROVED);
        OrderDetailActivity detail = openDetail("1004", "2");
        View root = detail.getWindow().getDecorView();
        // The order loads asynchronously; item stays null until the server's answer has been
        // handled.
        waitFor(() -> detail.item != null);
        assertEquals("待取货", text(root, R.id.order_status));
        assertEquals("吴先生", text(root, R.id.user_name));
        assertEquals("杭州市上城区解放路138号", text(root, R.id.user_shipping_address));
        assertEquals("放前台", text(root, R.id.user_remarks));
        // This order has no service time, so its whole row is hidden rather than shown empty.
        assertEquals(View.GONE, root.findViewById(R.id.user_time_of_service_box).getVisibility());
        assertEquals("知味小笼(湖滨店)", text(root, R.id.shop_name));
        assertEquals("0571-87000001", text(root, R.id.bussiness_phone));
        assertEquals("杭州市上城区湖滨路12号", text(root, R.id.bussiness_shipping_address));
        LinearLayout goods = root.findViewById(R.id.goods_list);
        // One goods row is inflated per item into the linear layout; this order has a single item.
        assertEquals(1, goods.getChildCount());
        assertEquals("虾肉小笼", text(goods, R.id.goods_name));
        assertEquals("x1", text(goods, R.id.goods_number));
        // Money is shown with a ¥ sign and two decimals.
        assertEquals("¥5.00", text(root, R.id.oder_delivery_fee));
        assertEquals("¥26.00", text(root, R.id.all_money));
        assertEquals("D202505010004", text(root, R.id.order_detail_number));
        assertEquals("2025-05-01 10:41", text(root, R.id.order_pay_time));
        // For this type the bottom button offers to confirm pickup.
        assertEquals("确认取货", text(root, R.id.confirm));

        click(root.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the order number as it is shown on screen.
        assertEquals("D202505010004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // An order of another site is refused: nothing is shown, so there is nothing to copy.
        OrderDetailActivity other = openDetail("2001", "1");
        // The progress dialog is a framework DialogFragment tagged with its message. Its removal
        // marks the end of the load, even though the server refused the order.
        waitFor(() -> other.getFragmentManager().findFragmentByTag("加载中...") == null);
        // With no order number shown, copying gives a toast instead of writing to the clipboard.
        click(other.findViewById(R.id.copy));
        assertEquals("订单编号为空不可复制", ShadowToast.getTextOfLatestToast());
        // The clipboard still holds the number from the first order.
        assertEquals("D202505010004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Turned while a request runs, the screen keeps its progress message.
    @Test
    public void progressKeepsItsMessageWhenTurned() {
        // A bare Activity with no login is enough, since only the dialog service from Ioc is
        // tested.
        ActivityController<Activity> turned = Robolectric.buildActivity(Activity.class).setup();
        // Empty title and the message as text; the message also becomes the fragment's tag, which
        // the lookup below uses.
        Ioc.get(IDialog.class).showProgress(turned.get(), "", "加载中...");
        // recreate() destroys and rebuilds the activity; the dialog comes back only if its
        // fragment is restored with its message.
        turned.recreate();
        DialogFragment progress = (DialogFragment) turned.get().getFragmentManager().findFragmentByTag("加载中...");
        // The restored dialog's content view holds one box, whose second child is the message
        // text.
        ViewGroup box = (ViewGroup) ((ViewGroup) progress.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("加载中...", ((TextView) box.getChildAt(1)).getText().toString());
    }

    // History lists the rider's delivered orders newest first, counts them in the title, opens their detail.
    @Test
    public void historyListsDeliveredOrdersWithTheirCount() {
        login(APPROVED);
        HistoryOrderlActivity history = Robolectric.buildActivity(HistoryOrderlActivity.class).setup().get();
        // The title carries the number of delivered orders in parentheses once the list has
        // loaded.
        waitFor(() -> "历史订单(3)".equals(text(history.getWindow().getDecorView(), R.id.navi_title)));
        // The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // gives the order rows without the headers.
        Adapter rows = ((HeaderViewListAdapter) history.listView.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        String[] shops = {"绿茶餐厅(龙井路店)", "知味小笼(湖滨店)", "外婆家(文化广场店)"};
        String[] fees = {"¥6.50", "¥5.00", "¥7.00"};
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            View row = rows.getView(i, null, history.listView);
            assertEquals(shops[i], text(row, R.id.take_title));
            assertEquals(fees[i], text(row, R.id.earning));
        }
        click(rows.getView(0, null, history.listView).findViewById(R.id.item));
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // The first row's order id and type "4" go to the detail screen as extras.
        assertEquals("1006", open.getStringExtra("id"));
        assertEquals("4", open.getStringExtra("type"));

        // The next rider on this phone gets their own history, not the last rider's kept one.
        new UserApi(history).logout();
        waitFor(() -> !UserApi.checkLogin());
        login(REVIEWING);
        HistoryOrderlActivity theirs = Robolectric.buildActivity(HistoryOrderlActivity.class).setup().get();
        // noCalls waits until no request is pending, so the title has had every chance to change
        // before it is read.
        waitFor(AppHarness::noCalls);
        // The title has no count in parentheses, so the earlier rider's count was not carried over
        // to the next rider.
        assertEquals("历史订单", text(theirs.getWindow().getDecorView(), R.id.navi_title));
    }
}
