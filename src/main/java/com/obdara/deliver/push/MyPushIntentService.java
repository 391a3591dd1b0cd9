package com.obdara.deliver.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obdara.deliver.login.bean.UserPreference;
import com.obdara.deliver.main.IndexTabActivity;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.LogUtil;

import org.android.agoo.common.AgooConstants;
import org.json.JSONObject;

/**
 * Receives push messages. A message whose extra "type" is "new_order" is a new order: it is
 * announced per the rider's reminder settings. Every message is passed on to the UI as the ordered
 * broadcast <package>push, with the type.
 */
public class MyPushIntentService extends UmengMessageService {

    public static final String NEW_ORDER = "new_order";
    private static final String CHANNEL = "order";

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra(AgooConstants.MESSAGE_BODY)));
            String type = msg.extra.get("type");
            // This may run in the push process, so the settings are read again from storage.
            UserPreference preference = Ioc.get(UserPreference.class);
            preference.load();
            Intent broadcast = new Intent(context.getPackageName() + "push");
            broadcast.setPackage(context.getPackageName());
            broadcast.putExtra("type", type);
            context.sendOrderedBroadcast(broadcast, null);
            if (NEW_ORDER.equals(type) && preference.hasCall) {
                notifyOrder(context, msg);
            }
            // getRingtone gives null when the device has no default sound.
            if (NEW_ORDER.equals(type) && preference.hasVoice) {
                RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
            }
        } catch (Exception e) {
            LogUtil.i("push", "message not handled: " + e);
        }
    }

    private void notifyOrder(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "订单提醒", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, IndexTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
