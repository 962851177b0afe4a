/*
 * Converts surface rotation constants to degrees and combines a surface rotation with a sensor
 * rotation into an image rotation, logging each combined result when verbose logging is on.
 */
package app.camera;

import android.util.Log;
import android.view.Surface;

import app.core.Callbacks;

import support.Logger;

public abstract class CameraOrientationUtil {

    public static int getRelativeImageRotation(int surfaceDegrees, int sensorDegrees, boolean mirrored) {
        int result;
        if (mirrored) {
            // The added 360 keeps the difference non-negative for inputs in 0–359. For example,
            // sensor 90 and surface 270 give (90−270+360)%360 = 180; unmirrored, sensor 270 and
            // surface 90 give (270+90)%360 = 0.
            result = (sensorDegrees - surfaceDegrees + 360) % 360;
        } else {
            result = (sensorDegrees + surfaceDegrees) % 360;
        }

        // The log message is built only when verbose logging is enabled for this tag.
        if (Logger.isLoggable(Log.VERBOSE, Logger.tagFor("CameraOrientationUtil"))) {
            Logger.debug("CameraOrientationUtil",
                    "getRelativeImageRotation: destRotationDegrees=" + surfaceDegrees + ", sourceRotationDegrees=" +
                            sensorDegrees + ", isOppositeFacing=" + mirrored + ", result=" + result);
        }

        return result;
    }

    public static int surfaceRotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                Callbacks.invalidArgument("Unsupported surface rotation: " + rotation);
                return 0;
        }
    }
}
