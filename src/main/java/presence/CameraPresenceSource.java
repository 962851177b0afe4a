/*
 * Keeps the camera manager and monitor it was built with, plus the last camera list and error that
 * updateData stored.
 */
package presence;

import java.util.List;

import compat.CameraManagerWrapper;

import monitor.PresenceMonitor;

import pipeline.PresenceError;

/** Keeps the latest camera list, or the error that came instead. */
public final class CameraPresenceSource {
    public final CameraManagerWrapper cameraManager;
    public final PresenceMonitor monitor;
    public List cameras;
    public PresenceError error;

    public CameraPresenceSource(CameraManagerWrapper cameraManager, PresenceMonitor monitor) {
        this.cameraManager = cameraManager;
        this.monitor = monitor;
    }

    /**
     * Both fields are replaced together, so a call with a list and a null error clears any earlier
     * error.
     */
    public void updateData(List cameras, PresenceError error) {
        this.cameras = cameras;
        this.error = error;
    }
}
