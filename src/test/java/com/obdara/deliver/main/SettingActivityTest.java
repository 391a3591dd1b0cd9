/*
 * Tests the settings screen reached from the user tab. Reminder switches go to the server's
 * settingConfig and to the SharedPreferences file named after UserPreference, and the saved values
 * are read back by a new screen. Clearing the cache and logging out each ask through a
 * confirmation dialog, which answer() checks and closes. The logout check sends the old session by
 * hand on a separate OkHttp client, so the server's answer does not depend on the app's cookie
 * jar.
 */
package com.obdara.deliver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdara.deliver.API;
import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.login.LoginActivity;
import com.obdara.deliver.login.UserApi;
import com.obdara.deliver.login.bean.UserPreference;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Reminder settings, clearing the cache and logging out. */
public class SettingActivityTest extends AppHarness {

    /**
     * The app keeps its login and reminder flags in this preferences file; the tests read the keys
     * hasVoice, hasCall and auth from it.
     */
    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(UserPreference.class.getName(), Context.MODE_PRIVATE);
    }

    /**
     * Asks the fake server for the rider's settings and returns its data object; each flag there
     * is "1" for on and "2" for off.
     */
    private static JSONObject notices() {
        return JSON.parseObject(call("business/api/user/settingConfig")).getJSONObject("data");
    }

    // The confirmation the screen asks first: R.id.confirm or R.id.cancel.
    private static void answer(String question, int button) {
        // The confirmation is a plain Dialog, so ShadowDialog's latest dialog is the one just
        // opened by the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question text proves that the right confirmation opened before either button is
        // pressed.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        click(dialog.findViewById(button));
        // Either button must dismiss the dialog; a dialog left showing would also be picked up by
        // a later answer() call.
        assertFalse(dialog.isShowing());
    }

    // The settings row opens the screen; each reminder toggle goes to the server and is kept.
    @Test
    public void notificationSettings() {
        login(APPROVED);
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        // Tab index 1 is the user tab, which holds the settings row.
        click(((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(1));
        click(tabs.findViewById(R.id.setting_box));
        // getNextStartedActivity takes the intent off the queue, so the screen below is built from
        // the very intent the row sent.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // With nothing saved yet, both reminders start switched on.
        assertTrue(settings.voiceRemindV.isChecked());
        assertTrue(settings.userOrderRemidV.isChecked());
        click(settings.voiceRemindV);
        // The default of true means the wait only ends once hasVoice has been written as false;
        // the write follows the server's answer.
        waitFor(() -> !saved().getBoolean("hasVoice", true));
        // Turning the voice reminder off sends "2" for it and leaves the order reminder at "1".
        assertEquals("2", notices().getString("voice_notice"));
        assertEquals("1", notices().getString("order_notice"));
        // The default of false here means hasCall must have been saved as true, so switching one
        // flag did not clear the other.
        assertTrue(saved().getBoolean("hasCall", false));

        click(settings.userOrderRemidV);
        waitFor(() -> !saved().getBoolean("hasCall", true));
        assertEquals("2", notices().getString("order_notice"));
        click(settings.voiceRemindV);
        // Turning the voice reminder back on stores true again and sends "1"; the order reminder
        // stays off.
        waitFor(() -> saved().getBoolean("hasVoice", false));
        assertEquals("1", notices().getString("voice_notice"));

        // Opened again, the screen shows what was kept.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(again.voiceRemindV.isChecked());
        assertFalse(again.userOrderRemidV.isChecked());
    }

    // After a confirmation the cache folders are emptied; cancelling keeps them.
    @Test
    public void clearCache() throws Exception {
        login(APPROVED);
        // Both folders are in the app's external files area; one holds a file and the other holds
        // a nested folder, so deletion has to recurse.
        File net = FileUtil.getExternalFilesDir("cache_net"), web = FileUtil.getExternalFilesDir("webview");
        new FileOutputStream(new File(net, "answer")).close();
        new File(web, "Cache").mkdirs();
        new FileOutputStream(new File(web, "Cache/page")).close();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings.findViewById(R.id.clear_cache));
        // Cancel has to leave every file in place.
        answer("你确定删除缓存文件吗？", R.id.cancel);
        assertTrue(new File(net, "answer").exists());

        click(settings.findViewById(R.id.clear_cache));
        answer("你确定删除缓存文件吗？", R.id.confirm);
        // The success toast shows after the deletion work has finished, so the wait comes before
        // the size and folder checks.
        waitFor(() -> "清除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The size label is recomputed after clearing and shows zero in the format "0.0M".
        assertEquals("0.0M", settings.cacheSizeV.getText().toString());
        // The folders themselves are removed, not only their contents.
        assertFalse(net.exists());
        assertFalse(web.exists());
    }

    // Logging out ends the session on the server, clears the saved login and opens the login screen.
    @Test
    public void logOut() throws Exception {
        login(APPROVED);
        // The session value the app sends to the server, kept so it can be replayed after logout.
        String auth = Ioc.get(UserPreference.class).auth;
        // Before logout the same session opens the rider's home data.
        assertTrue(homeWithSession(auth).getBooleanValue("success"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.tvLogoutV);
        answer("确定退出登录吗？", R.id.confirm);
        // The login screen is started and the settings screen finished as soon as the rider
        // confirms.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The saved login clears later than the screen change, so the test polls for it.
        waitFor(() -> !UserApi.checkLogin());
        // The auth key is removed from the file, not set to an empty value.
        assertFalse(saved().contains("auth"));
        assertTrue(Ioc.get(CookieJar.class).loadForRequest(HttpUrl.get(API.baseUrl)).isEmpty());

        // The old session cookie no longer opens the rider's data.
        assertEquals("100022", homeWithSession(auth).getString("code"));
    }

    /**
     * Sends the session as a hand-built cookie header on a fresh OkHttpClient, so the app's cookie
     * jar plays no part in it. The response is closed by try-with-resources, and its body is
     * parsed as a JSON object.
     */
    private static JSONObject homeWithSession(String auth) throws Exception {
        // DSESSION is the cookie name that carries the auth value to the server.
        Request home = new Request.Builder().url(API.User.userHomer).header("Cookie", "DSESSION=" + auth).build();
        try (Response response = new OkHttpClient().newCall(home).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
