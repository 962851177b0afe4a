/*
 * A predicate on a capture result; ResultListenerSet keeps those still waiting.
 */
package camera2;

import android.hardware.camera2.TotalCaptureResult;

public interface ResultCheck {
    boolean matches(TotalCaptureResult result);
}
