/*
 * Exercises UserInfoFragment, the second tab of IndexTabActivity, for logged-in riders. openMyTab
 * logs in, opens the tabs, taps the tab and waits until every network call has returned; its
 * result and the tabs field are what each test works on. Assertions compare what the views show
 * with the server's own answer, read back through userHome. The avatar tests play the camera or
 * the gallery by feeding activity results and content streams. openMyTab has to run first, then
 * chooseHead once for each pick, since each call takes the pending started-for-result intent off
 * the queue.
 */
package com.obdara.deliver.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.common.view.popup.CodePopWindow;
import com.obdara.deliver.main.IndexTabActivity;
import com.obdara.deliver.main.SettlementActivity;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;

import okhttp3.OkHttpClient;

/** The personal centre ("my" tab), nickname, avatar and earnings records. */
public class UserInfoFragmentTest extends AppHarness {
    /**
     * Set by openMyTab. The other helpers find views and started activities on this screen, so
     * openMyTab has to be called first.
     */
    IndexTabActivity tabs;

    // The "my" tab of the tabs screen, once the rider's home has loaded.
    private UserInfoFragment openMyTab(String phone) {
        login(phone);
        // Location allowed earlier: an unanswered permission request would take the next activity result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        // The tab bar's second child is the "my" tab.
        click(((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(1));
        // The first UserInfoFragment among the manager's fragments; get throws if the tab made
        // none.
        UserInfoFragment my = (UserInfoFragment) tabs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserInfoFragment).findFirst().get();
        // Opening and tapping the tab each load it: wait for every answer, so none lands later.
        waitFor(() -> my.userInfo != null && Ioc.get(OkHttpClient.class).dispatcher().runningCallsCount() == 0);
        // Runs the view updates that the last answers posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return my;
    }

    /**
     * One field of the server's current userHome data as a string, or null if the key is absent.
     */
    private static String userHome(String key) {
        return JSON.parseObject(call("api/delivery/userHome")).getJSONObject("data").getString(key);
    }

    // Name, phone, state tag, pending and settled money and the three counts.
    @Test
    public void personalCentreShowsTheRider() throws Exception {
        UserInfoFragment my = openMyTab(APPROVED);
        assertEquals("王师傅", my.userNameV.getText().toString());
        assertEquals(APPROVED, my.userPhoneV.getText().toString());
        assertEquals("18.50", my.toBeSettledMoneyV.getText().toString());
        assertEquals("256.81", my.settledMoneyV.getText().toString());
        // Seeded deliveries done today, 3 days and 45 days ago.
        assertEquals("1", my.deliveryTodayNumV.getText().toString());
        // The month count depends on today's date, since the seeded deliveries are today, 3 days
        // ago and 45 days ago. On the 10th, 3 days ago is the 7th of the same month, so the count
        // is 2. On the 3rd it falls on the last day of the previous month, so the count is 1. The
        // delivery 45 days ago never counts.
        assertEquals(LocalDate.now().getDayOfMonth() > 3 ? "2" : "1", my.deliveryMonthNumV.getText().toString());
        assertEquals("3", my.allDeliveryNumV.getText().toString());
        assertEquals(R.drawable.user_state_reviewed, shadowOf(my.tagPicV.getDrawable()).getCreatedFromResId());

        // An order delivered meanwhile shows once the tab is tapped again, even with the kept
        // answers left empty (as a write still under way or cut short leaves them).
        call("api/order/sendGoodsOk", "order_id", "1005");
        // Opening each kept answer for writing without append truncates it to zero bytes.
        for (File kept : FileUtil.getExternalFilesDir("cache_net").listFiles()) {
            new FileOutputStream(kept).close();
        }
        click(((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(1));
        // The 3 seeded deliveries plus the new one make 4, today's count goes from 1 to 2, and the
        // pending money rises from 18.50 to 26.50.
        waitFor(() -> my.allDeliveryNumV.getText().toString().equals("4"));
        assertEquals("2", my.deliveryTodayNumV.getText().toString());
        waitFor(() -> my.toBeSettledMoneyV.getText().toString().equals("26.50"));
    }

    // The state tag follows binding and audit (unbound, under review, rejected).
    @Test
    public void stateTagFollowsBindingAndAudit() {
        // Phones and expected tags are paired by index, and the third rider is the rejected one.
        String[] phones = {UNBOUND, REVIEWING, "13800000003"};
        int[] tags = {R.drawable.user_state_unbound, R.drawable.user_state_under_review, R.drawable.user_state_failed};
        for (int i = 0; i < phones.length; i++) {
            String phone = phones[i];
            UserInfoFragment my = openMyTab(phone);
            // Each pass logs in another rider on a new screen, and the tag is read only once the
            // loaded info belongs to this rider.
            waitFor(() -> my.userInfo.getPhone().equals(phone));
            assertEquals(tags[i], shadowOf(my.tagPicV.getDrawable()).getCreatedFromResId());
        }
    }

    // An empty nickname is refused; a new one is stored on the server and shown.
    @Test
    public void changeNickname() {
        UserInfoFragment my = openMyTab(APPROVED);
        click(tabs.findViewById(R.id.icon_edit));
        // The nickname dialog is a fragment added under the tag "xxxd".
        CodePopWindow dialog = (CodePopWindow) tabs.getSupportFragmentManager().findFragmentByTag("xxxd");
        // Confirming with the edit field empty leaves the dialog open and the server's name
        // unchanged.
        click(dialog.getView().findViewById(R.id.determine));
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertEquals("王师傅", userHome("name"));

        ((TextView) dialog.getView().findViewById(R.id.edit)).setText("王小二");
        click(dialog.getView().findViewById(R.id.determine));
        // A valid name dismisses the dialog once it is saved, and after that the screen and the
        // server both hold it.
        waitFor(() -> !dialog.isAdded());
        assertEquals("王小二", my.userNameV.getText().toString());
        assertEquals("王小二", userHome("name"));
    }

    // A picture as the camera or a gallery would hand it over.
    private static byte[] png(int size) {
        // A square of size × size pixels in one opaque colour. PNG is lossless, so the quality
        // argument has no effect.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2BACFE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // Width of the picture the server keeps as the head.
    private static int sentWidth() {
        String head = userHome("head");
        // The server keeps the head as a data URI, and anything else fails here before decoding.
        assertTrue(head.startsWith("data:image/jpg;base64,"));
        // The base64 payload starts after the first comma.
        byte[] sent = Base64.decode(head.substring(head.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth();
    }

    /**
     * Row 0 is the camera and row 1 the gallery, and the sheet must close once a choice is made.
     * The method returns the intent started for result, taking it off the queue so the next check
     * starts clean.
     */
    private Intent chooseHead(int row) {
        click(tabs.findViewById(R.id.user_head));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup actions = sheet.getContentView().findViewById(R.id.actions);
        assertEquals("拍照", ((TextView) actions.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("从手机相册选择", ((TextView) actions.getChildAt(1).findViewById(R.id.name)).getText().toString());
        click(actions.getChildAt(row));
        assertFalse(sheet.isShowing());
        return shadowOf(tabs).getNextStartedActivityForResult().intent;
    }

    // A camera photo becomes a small base64 JPEG sent as the head, and the avatar reloads.
    @Test
    public void changeAvatarWithCamera() throws Exception {
        UserInfoFragment my = openMyTab(APPROVED);
        // Without the camera permission the camera is not opened: the permission is asked for.
        click(tabs.findViewById(R.id.user_head));
        // The first action is 拍照.
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.actions)).getChildAt(0));
        assertEquals(Manifest.permission.CAMERA, shadowOf(tabs).getLastRequestedPermission().requestedPermissions[0]);
        // The only thing started is the system permission request, and the null after it shows no
        // camera intent was queued.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(tabs).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(tabs).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent camera = chooseHead(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo to the fragment's headFile, so the result that follows
        // carries no data.
        try (FileOutputStream out = new FileOutputStream(my.headFile)) {
            out.write(png(300));
        }
        shadowOf(tabs).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> my.userInfo.getHead().startsWith("data:"));
        assertEquals(userHome("head"), my.userInfo.getHead());
        // Scaled down to 50 px.
        assertEquals(50, sentWidth());
    }

    // A gallery pick is copied and sent; a cancelled choice or an unreadable one changes nothing.
    @Test
    public void changeAvatarFromGallery() {
        UserInfoFragment my = openMyTab(APPROVED);
        String seeded = userHome("head");
        click(tabs.findViewById(R.id.user_head));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Cancelling the sheet closes it and starts nothing.
        click(sheet.getContentView().findViewById(R.id.cancel));
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(tabs).getNextStartedActivityForResult());

        Intent gallery = chooseHead(1);
        // Coming back without a picture only shows the 未选择图片 toast.
        shadowOf(tabs).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());

        Uri broken = Uri.parse("content://media/external/images/media/8");
        // A stream whose first read fails, as it would for a picture that cannot be read.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(broken, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("not on this phone");
            }
        });
        gallery = chooseHead(1);
        shadowOf(tabs).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(broken));
        assertEquals("图片异常,修改失败", ShadowToast.getTextOfLatestToast());
        // The failed read leaves the server's head as it was seeded.
        assertEquals(seeded, userHome("head"));

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A readable 60 px PNG at another address. Like the 300 px photo, it is sent 50 px wide.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(60)));
        gallery = chooseHead(1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(tabs).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> my.userInfo.getHead().startsWith("data:"));
        assertEquals(userHome("head"), my.userInfo.getHead());
        assertEquals(50, sentWidth());
    }

    // The earnings row opens the rider's settlement records.
    @Test
    public void earningsRecords() {
        openMyTab(APPROVED);
        click(tabs.findViewById(R.id.withdraw_record_box));
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), intent.getComponent().getClassName());
        // The rider's id goes along as a string extra.
        assertEquals("1", intent.getStringExtra("user_id"));
        SettlementActivity records = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        ListView list = records.findViewById(R.id.listView);
        // The list carries header views, so its adapter wraps the records' own adapter, and counts
        // and rows come from the inner one.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Records load after setup, and the first row is non-null once they have arrived.
        waitFor(() -> rows.getItem(0) != null);
        assertEquals(3, rows.getCount());
        View row = rows.getView(0, null, list);
        // The first record shows its time as given, the amount with ¥ and two decimals, and the
        // sum actually received after 实际到账：.
        assertEquals("2025-04-30 10:00:00", ((TextView) row.findViewById(R.id.create_time)).getText().toString());
        assertEquals("¥93.20", ((TextView) row.findViewById(R.id.money)).getText().toString());
        assertEquals("实际到账：¥87.61", ((TextView) row.findViewById(R.id.actually_arrived)).getText().toString());
    }
}
