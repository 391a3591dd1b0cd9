// Stand-in for AMap's AMapLocation (SDK not usable here): fed by Android's GPS provider.
package com.amap.api.location;

import android.location.Location;

/** A fix; error code 0 means success. Coordinates are as the GPS provider gave them. */
public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    /** Always 0: only real fixes are handed on. */
    public int getErrorCode() {
        return 0;
    }
}
