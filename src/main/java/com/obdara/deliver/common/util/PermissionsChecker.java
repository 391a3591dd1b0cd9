/*
 * Checks runtime permissions against the application context and asks for the camera permission
 * when it is missing. judgePermissions returns true as soon as any given permission is denied.
 * Below Android M it skips the check entirely and returns false.
 */
package com.obdara.deliver.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsChecker{
    private static final int CAMERA_CODE = 4001;
    private Context mContext;

    public PermissionsChecker(Context context) {
        // Keeping the application context means the checker holds no reference to a caller's
        // activity.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合,部分权限权限被拒绝则返回true
    public boolean judgePermissions(String... permissions) {
        boolean isDenied = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            for (String permission : permissions) {
                if (deniedPermission(permission)) {
                    isDenied = true;
                    break;
                }
            }
        }
        return isDenied;
    }

    // 有相机权限返回true,否则向用户申请相机权限并返回false
    public boolean hasCameraPermission(Activity activity) {
        if (!deniedPermission(Manifest.permission.CAMERA)) {
            return true;
        }
        // The user's answer arrives later in the activity's onRequestPermissionsResult under
        // request code 4001, so this call returns false before the user has answered.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_CODE);
        return false;
    }

    // 判断权限是否被拒绝
    private boolean deniedPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
