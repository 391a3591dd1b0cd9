// Stand-in for AMap's AMapLocationClientOption (SDK not usable here): a small working replacement.
package com.amap.api.location;

/** Only the interval has an effect: fixes come from the GPS provider and no address is looked up. */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long mInterval = 2000;

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }
}
