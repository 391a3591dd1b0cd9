// Stand-in for AMap's AMapLocationListener (SDK not usable here): a small working replacement.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
