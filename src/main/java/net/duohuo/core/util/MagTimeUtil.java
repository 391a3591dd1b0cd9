/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour; for example,
 * 3,725,000 ms is 3725 s, which gives 01:02:05.
 */
package net.duohuo.core.util;

import java.util.Locale;

public class MagTimeUtil {

    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }
}
