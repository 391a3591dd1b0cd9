// Stand-in for Umeng's UmengMessageService (cloud push SDK, not usable here): calls stay local.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Receives each pushed message in onMessage; the body is the intent's AgooConstants.MESSAGE_BODY extra. */
public abstract class UmengMessageService extends Service {
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Used by PushAgent, which creates the service itself, to give it the application context.
    void attach(Context context) {
        attachBaseContext(context);
    }
}
