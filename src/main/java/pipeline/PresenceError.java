/*
 * A checked error carrying the camera access failure behind a presence update.
 */
package pipeline;

import compat.CameraAccessError;

public class PresenceError extends Exception {
    public PresenceError(CameraAccessError cause) {
        super(cause);
    }
}
