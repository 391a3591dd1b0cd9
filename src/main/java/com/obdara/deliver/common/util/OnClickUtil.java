package com.obdara.deliver.common.util;

/**
 * desc   : 防抖
 */

public class OnClickUtil {


    /**
     * Shared by both overloads and every caller, so an accepted click anywhere starts the window
     * for all.
     */
    public static long lastClickTime;

    private static int MIN_CLICK_DELAY_TIME = 1000;

    public static boolean isFastDoubleClick() {

        boolean flag = false;

        long curClickTime = System.currentTimeMillis();

        // Only accepted clicks move lastClickTime: clicks at 0, 600 and 1100 ms give the 1100 ms
        // one through.
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {

            flag = true;

        } else {

            lastClickTime = curClickTime;

        }

        return flag;

    }

    public static boolean isFastDoubleClick(long mMIN_CLICK_DELAY_TIME) {

        boolean flag = false;

        long curClickTime = System.currentTimeMillis();

        if ((curClickTime - lastClickTime) < mMIN_CLICK_DELAY_TIME) {

            flag = true;

        } else {

            lastClickTime = curClickTime;

        }

        return flag;

    }
}
