/*
 * Drives MyPushIntentService end to end for a logged-in rider on IndexTabActivity. push builds a
 * custom push message and hands it to the push agent, and the tests then read three shared
 * records: notifications from the shadow NotificationManager, media players from the
 * ShadowMediaPlayer create listener, and refresh events from listeners this test registers on the
 * EventBus. The @Before method must finish first, since it logs in, opens the tabs and installs
 * both recorders. The second test also changes the reminder settings through SettingActivity and
 * UserPreference between pushes.
 */
package com.obdara.deliver.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.obdara.deliver.API;
import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.login.bean.UserPreference;
import com.obdara.deliver.main.IndexTabActivity;
import com.obdara.deliver.main.SettingActivity;
import com.umeng.message.PushAgent;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** A push message reaches MyPushIntentService, which reminds the rider by the settings and refreshes the lists. */
public class PushTest extends AppHarness {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The default notification sound as a media source. It is registered below with a 1000 ms
     * duration and no preparation delay, so a player given this source can be prepared and started
     * under Robolectric.
     */
    private final DataSource sound = DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI);
    /**
     * Names of the refresh events in the order the bus delivered them. The list only grows, so
     * counts in a test add up over all of its pushes.
     */
    private final List<String> fired = new ArrayList<>();
    /**
     * One shadow per MediaPlayer created, so its size counts players, which the tests take as
     * rings.
     */
    private final List<ShadowMediaPlayer> played = new ArrayList<>();
    /**
     * Kept so the second test can destroy the tabs and push once more.
     */
    private ActivityController<IndexTabActivity> tabs;

    @Before
    public void riderOnTheTabs() {
        login(APPROVED);
        tabs = Robolectric.buildActivity(IndexTabActivity.class).setup();
        // Runs the main-thread work the tabs posted while starting, so none of it lands after the
        // first push.
        shadowOf(Looper.getMainLooper()).idle();
        // One listener per refresh event, all under the tag "PushTest", and each one only records
        // the event name.
        for (String event : new String[]{API.Event.RefreshAll, API.Event.RefreshOrderGrabbing, API.Event.RefreshDistribution}) {
            Ioc.get(EventBus.class).registerListener(event, "PushTest", new OnEventListener() {
                @Override
                public boolean doInUI(Event e) {
                    fired.add(e.name);
                    return false;
                }
            });
        }
        // The phone rings aloud and has its notification sound.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
    }

    /**
     * The agent's JSON form: a custom display type, the title and text under body, and the message
     * type under extra.
     */
    private void push(String type) {
        PushAgent.getInstance(app).deliverMessage("{\"display_type\":\"custom\",\"body\":{\"title\":\"新订单\","
                + "\"text\":\"您有一个新的待抢订单\"},\"extra\":{\"type\":\"" + type + "\"}}");
        // Idling the main looper after delivery lets the notification, sound and events posted
        // there finish before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every notification the shadow manager still holds, in posting order.
     */
    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    // A new order shows a notification that opens the tabs, plays the notification sound, refreshes the grab and delivery lists.
    @Test
    public void newOrderNotifiesRingsAndRefreshesLists() {
        push(MyPushIntentService.NEW_ORDER);
        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("新订单", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一个新的待抢订单", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(IndexTabActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, played.size());
        assertEquals(sound, played.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());
        // A new order fires the grab refresh and then the delivery refresh, and never RefreshAll.
        assertEquals(List.of(API.Event.RefreshOrderGrabbing, API.Event.RefreshDistribution), fired);
    }

    // The settings' order and voice reminders silence each their part, never the refresh; other messages reload all; no tabs, no refresh.
    @Test
    public void settingsAndMessageTypeDecideTheReminders() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Switches the order reminder off, and the test pushes only once the saved preference
        // shows hasCall off.
        click(setting.findViewById(R.id.user_order_remind));
        waitFor(() -> !Ioc.get(UserPreference.class).hasCall);
        push(MyPushIntentService.NEW_ORDER);
        // With the order reminder off no notification is posted, yet the sound still plays and one
        // player is created.
        assertEquals(0, posted().size());
        assertEquals(1, played.size());

        click(setting.findViewById(R.id.user_order_remind));
        click(setting.findViewById(R.id.voice_remind));
        waitFor(() -> Ioc.get(UserPreference.class).hasCall && !Ioc.get(UserPreference.class).hasVoice);
        // With the order reminder back on and voice off, a notification is posted but no second
        // player is created. The 4 events are two from each push, so neither switch held back the
        // refresh.
        push(MyPushIntentService.NEW_ORDER);
        assertEquals(1, posted().size());
        assertEquals(1, played.size());
        assertEquals(4, fired.size());

        // Turns voice on directly in the preference and commits it, without going through the
        // settings screen.
        Ioc.get(UserPreference.class).hasVoice = true;
        Ioc.get(UserPreference.class).commit();
        // Any other type, here order_cancel, gives no notification and no sound even with voice
        // on, and fires one RefreshAll as the fifth event.
        push("order_cancel");
        assertEquals(1, posted().size());
        assertEquals(1, played.size());
        assertEquals(API.Event.RefreshAll, fired.get(4));

        // With the tabs destroyed the push fires nothing, so the count stays 5 = 2 + 2 + 1.
        tabs.pause().stop().destroy();
        push("order_cancel");
        assertEquals(5, fired.size());
    }
}
