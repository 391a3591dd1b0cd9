package com.obdara.deliver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdara.deliver.API;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;

/**
 * Turns the push broadcast into list refreshes: a new order refreshes the grab list and the
 * counts, anything else reloads everything.
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus bus = Ioc.get(EventBus.class);
        if (MyPushIntentService.NEW_ORDER.equals(intent.getStringExtra("type"))) {
            bus.fireEvent(API.Event.RefreshOrderGrabbing);
            bus.fireEvent(API.Event.RefreshDistribution);
        } else {
            bus.fireEvent(API.Event.RefreshAll);
        }
    }
}
