/*
 * Logs debug messages under tags cut to 23 characters, and only when debug level is enabled for
 * that tag.
 */
package support;

import android.util.Log;

public final class Logger {
    /** Longest tag that android.util.Log accepts. */
    private static final int MAX_TAG_LENGTH = 23;

    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static String tagFor(String tag) {
        // A 30-character tag keeps its first 23 characters; shorter tags pass through unchanged.
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    public static void debug(String tag, String message) {
        String shortTag = tagFor(tag);
        if (isLoggable(Log.DEBUG, shortTag)) {
            Log.d(shortTag, message);
        }
    }
}
