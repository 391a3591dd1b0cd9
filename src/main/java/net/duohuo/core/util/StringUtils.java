/*
 * String helpers that cut text at the first occurrence of a separator or join a slice of an array.
 * Both substring methods return null or empty input unchanged.
 */
package net.duohuo.core.util;

import android.text.TextUtils;

public class StringUtils {
    public static String substringBefore(String str, String separator) {
        if (!TextUtils.isEmpty(str) && separator != null) {
            // An empty separator matches at index 0, so the part before it is empty.
            if (separator.length() == 0) {
                return "";
            } else {
                int pos = str.indexOf(separator);
                if (pos == -1) {
                    // With no match the whole string is kept; for example, substringBefore("a.b",
                    // "-") is "a.b".
                    return str;
                } else {
                    return str.substring(0, pos);
                }
            }
        } else {
            return str;
        }
    }

    public static String substringAfter(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return str;
        } else if (separator == null) {
            return "";
        } else {
            int pos = str.indexOf(separator);
            // Unlike substringBefore, a missing separator gives an empty string:
            // substringAfter("a.b", ".") is "b", while substringAfter("a.b", "-") is "".
            return pos == -1 ? "" : str.substring(pos + separator.length());
        }
    }
    public static String join(Object[] array, String separator, int startIndex, int endIndex) {
        if (array == null) {
            return null;
        } else {
            if (separator == null) {
                separator = "";
            }

            // endIndex is exclusive. An empty or inverted range returns "" without checking the
            // bounds, while indices outside the array throw inside the loop.
            int bufSize = endIndex - startIndex;
            if (bufSize <= 0) {
                return "";
            } else {
                StringBuilder buf = new StringBuilder(bufSize * 16);

                for (int i = startIndex; i < endIndex; ++i) {
                    if (i > startIndex) {
                        buf.append(separator);
                    }

                    // Null elements add no text but keep their separators; for example, [a, null,
                    // c] joined with "," gives "a,,c".
                    if (array[i] != null) {
                        buf.append(array[i]);
                    }
                }

                return buf.toString();
            }
        }
    }
}
