/*
 * Parses a decimal int without throwing.
 */
package com.jalnoren.utils;

public class IntegerUtil {

    /**
     * @return the number, or 0 for what isn't one
     */
    public static int str2Int(String str) {
        // Null, "1.5" and " 7" all give 0.
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
