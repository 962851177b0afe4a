package camera2;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import usecase.AttachInfo;

public final class CameraImpl {
    /** The use cases known to the camera, by id. */
    public static final class AttachState {
        public final LinkedHashMap<String, AttachInfo> infoMap = new LinkedHashMap<>();
    }

    public final AttachState attachState = new AttachState();
    /** The ids of the use cases that the capture session serves. */
    public final List<String> sessionUseCases = new ArrayList<>();

    public void debugLog(String message, Throwable error) {
        Log.d("CameraImpl", message, error);
    }

    /** The session serves the use cases that are both attached and active. */
    public void updateSessionConfig() {
        sessionUseCases.clear();
        attachState.infoMap.forEach((id, info) -> {
            if (info.attached && info.active) {
                sessionUseCases.add(id);
            }
        });
    }
}
