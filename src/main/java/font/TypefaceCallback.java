/*
 * Receives a Typeface once it has been loaded.
 */
package font;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void deliver(Typeface typeface);
}
