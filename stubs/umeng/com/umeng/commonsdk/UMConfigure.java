// Stand-in for Umeng's UMConfigure (cloud push SDK, not usable here): calls stay local.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
