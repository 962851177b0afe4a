/*
 * Builds an application context that matches the caller's device and attribution tag, and lazily
 * creates one shared Handler on the main looper.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import support.Handlers;

public abstract class AndroidUtils {

    public static Context getSafeApplicationContext(Context context) {
        Context appContext = context.getApplicationContext();
        // On API 34 and later, rebinds to the caller's device when the two device ids differ. This
        // runs before the attribution step, so the tag is applied to the device-bound context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int deviceId = Api34Impl.getDeviceId(context);
            int appDeviceId = Api34Impl.getDeviceId(appContext);
            if (deviceId != appDeviceId) {
                appContext = Api34Impl.createDeviceContext(appContext, deviceId);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String attributionTag = Api30Impl.getAttributionTag(context);
            String appAttributionTag = Api30Impl.getAttributionTag(appContext);

            if (!Objects.equals(attributionTag, appAttributionTag)) {
                appContext = Api30Impl.createAttributionContext(appContext, attributionTag);
            }
        }

        return appContext;
    }

    public static volatile Handler mainHandler = null;

    public static Handler getMainHandler() {
        // Double-checked lazy creation: the volatile field lets the unlocked fast path see a fully
        // assigned handler, and the recheck under the lock stops concurrent first calls from
        // creating two.
        if (mainHandler != null) return mainHandler;

        synchronized (AndroidUtils.class) {
            if (mainHandler == null) {
                mainHandler = Handlers.createAsync(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }
}
