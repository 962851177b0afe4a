/*
 * Static pass-throughs to the Context attribution-tag calls, which Android offers from API level
 * 30.
 */
package app.core;

import android.content.Context;

public final class Api30Impl {
    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static Context createAttributionContext(Context context, String tag) {
        return context.createAttributionContext(tag);
    }
}
