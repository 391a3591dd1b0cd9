// Stand-in for AMap's AMapLocationClient (SDK not usable here): fed by Android's GPS provider.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the GPS provider for fixes no more often than the option's interval, on the main looper,
 * and hands each to the listener as an AMapLocation with error code 0. The provider's last known
 * fix, if any, is handed on right after start.
 */
public class AMapLocationClient {
    private final LocationManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final LocationListener mGpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public AMapLocationClient(Context context) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mOption.getInterval(), 0, mGpsListener, Looper.getMainLooper());
        final Location last = mManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(last);
                }
            });
        }
    }

    private void deliver(Location location) {
        if (mStarted && mListener != null) {
            mListener.onLocationChanged(new AMapLocation(location));
        }
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
        mManager.removeUpdates(mGpsListener);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
