/*
 * Makes a Handler with asynchronous messages, which synchronization barriers do not hold back.
 */
package support;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
