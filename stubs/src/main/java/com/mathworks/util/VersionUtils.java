/* Replacement for the outside utility class VersionUtils: compares dotted version numbers. */
package com.mathworks.util;

/**
 * Version number helpers.
 */
public final class VersionUtils {
    private VersionUtils() {
    }

    /**
     * Compares dotted version numbers part by part, numerically where both parts are numbers and
     * as text otherwise; missing parts count as 0, so "1.2" equals "1.2.0".
     *
     * @return -1, 0 or 1 as the first version is older than, equal to or newer than the second
     */
    public static int compareVersionNumbers(final String first, final String second) {
        final String[] firstParts = first.trim().split("\\.");
        final String[] secondParts = second.trim().split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            final String a = i < firstParts.length && !firstParts[i].isEmpty() ? firstParts[i] : "0";
            final String b = i < secondParts.length && !secondParts[i].isEmpty() ? secondParts[i] : "0";
            final int result = isNumber(a) && isNumber(b)
                    ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
            if (result != 0) {
                return Integer.signum(result);
            }
        }
        return 0;
    }

    private static boolean isNumber(final String part) {
        return part.length() <= 18 && part.chars().allMatch(Character::isDigit);
    }
}
