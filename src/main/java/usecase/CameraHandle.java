package usecase;

import androidx.lifecycle.a0_2;

/** A camera that use cases bind to. */
public class CameraHandle {
    public static class CameraInfo {
        /** The camera's state, as a live value. */
        public final a0_2 stateData = new a0_2();

        public a0_2 getStateData() {
            return stateData;
        }
    }

    public final CameraInfo cameraInfo = new CameraInfo();

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
