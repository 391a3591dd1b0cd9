package com.obdara.deliver.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionsChecker{
    private Context mContext;

    public PermissionsChecker(Context context) {
        // The application context is kept so the checker holds no activity.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合,部分权限权限被拒绝则返回true
    public boolean judgePermissions(String... permissions) {
        boolean isDenied = false;
        // Below API 23 permissions are granted at install, so nothing counts as denied. An empty
        // list also gives false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            for (String permission : permissions) {
                if (deniedPermission(permission)) {
                    isDenied = true;
                    // One denied permission is enough, so the rest are not checked.
                    break;
                }
            }
        }
        return isDenied;
    }

    // 判断权限是否被拒绝
    private boolean deniedPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
