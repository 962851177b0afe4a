/*
 * Lists the device's camera ids through CameraManager and rethrows its access failure as a
 * CameraAccessError.
 */
package compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class CameraManagerWrapper {
    public final CameraManager manager;

    public CameraManagerWrapper(CameraManager manager) {
        this.manager = manager;
    }

    public String[] getCameraIds() throws CameraAccessError {
        try {
            return manager.getCameraIdList();
        } catch (CameraAccessException e) {
            // The original CameraAccessException stays as the cause, so its reason is kept.
            throw new CameraAccessError(e);
        }
    }
}
