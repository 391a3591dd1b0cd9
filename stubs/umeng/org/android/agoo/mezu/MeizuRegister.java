// Stand-in for Umeng's MeizuRegister (cloud push SDK, not usable here): calls stay local.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "register " + appId);
    }
}
