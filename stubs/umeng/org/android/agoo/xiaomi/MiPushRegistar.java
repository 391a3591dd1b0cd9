// Stand-in for Umeng's MiPushRegistar (cloud push SDK, not usable here): calls stay local.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "register " + appId);
    }
}
