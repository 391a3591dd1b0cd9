// Stand-in for Umeng's HuaWeiRegister (cloud push SDK, not usable here): calls stay local.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "register");
    }
}
