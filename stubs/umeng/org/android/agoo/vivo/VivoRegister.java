// Stand-in for Umeng's VivoRegister (cloud push SDK, not usable here): calls stay local.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "register");
    }
}
