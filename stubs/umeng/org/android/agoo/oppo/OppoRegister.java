// Stand-in for Umeng's OppoRegister (cloud push SDK, not usable here): calls stay local.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("OppoRegister", "register " + appId);
    }
}
