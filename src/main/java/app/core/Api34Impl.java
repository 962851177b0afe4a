/*
 * Static pass-throughs to the Context device-id calls, which Android offers from API level 34.
 */
package app.core;

import android.content.Context;

public final class Api34Impl {
    public static int getDeviceId(Context context) {
        return context.getDeviceId();
    }

    public static Context createDeviceContext(Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }
}
