// Stand-in for Umeng's MobclickAgent (cloud push SDK, not usable here): calls stay local.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public enum PageMode {
        MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "page collection mode " + mode);
    }
}
