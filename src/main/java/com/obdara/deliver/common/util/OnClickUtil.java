/*
 * Debounces clicks with one shared timestamp. A call counts as a fast repeat when less than the
 * delay has passed since the last accepted call, and only accepted calls move the timestamp
 * forward.
 */
package com.obdara.deliver.common.util;

/**
 * desc   : 防抖
 */

public class OnClickUtil {


    /**
     * Both overloads share this timestamp, so a check made with one delay also affects the other.
     */
    public static long lastClickTime;

    private static int MIN_CLICK_DELAY_TIME = 1000;

    public static boolean isFastDoubleClick() {

        boolean isFast = false;

        long curClickTime = System.currentTimeMillis();

        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {

            isFast = true;

        } else {

            lastClickTime = curClickTime;

        }

        return isFast;

    }

    public static boolean isFastDoubleClick(long minClickDelayTime) {

        boolean isFast = false;

        long curClickTime = System.currentTimeMillis();

        if ((curClickTime - lastClickTime) < minClickDelayTime) {

            isFast = true;

        } else {

            lastClickTime = curClickTime;

        }

        return isFast;

    }
}
