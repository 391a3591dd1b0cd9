/*
 * Two string helpers: camelCase to snake_case, and a mobile-number format check.
 */
package net.duohuo.core.util;

import java.util.Locale;

public class StrUtil {

    /**
     * "userId" gives "user_id".
     */
    public static String camel2Underline(String name) {
        // "userID" gives "user_ID" before lowercasing, so the result is "user_id".
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean validateMobilePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
