package pipeline;

import androidx.lifecycle.a0_2;

import usecase.CameraHandle;
import usecase.ConfigBuilder;
import usecase.OutputConfig;

/** A use case: its configs and the camera it is bound to. */
public class UseCaseBase {
    public OutputConfig currentConfig;
    public OutputConfig useCaseConfig;
    public OutputConfig extendedConfig;
    public OutputConfig cameraConfig;
    public CameraHandle camera;
    /** Followers of the use case get it each time its config changes. */
    public final a0_2 updates = new a0_2();

    public ConfigBuilder getConfigBuilder(Object config) {
        return new ConfigBuilder((OutputConfig) config);
    }

    public CameraHandle getCamera() {
        return camera;
    }

    /** The camera's defaults, overridden by the use case's own options, then by the extended ones. */
    public OutputConfig mergeConfigs(CameraHandle.CameraInfo cameraInfo, OutputConfig extended, OutputConfig cameraDefaults) {
        OutputConfig merged = new OutputConfig();
        for (OutputConfig config : new OutputConfig[] {cameraDefaults, useCaseConfig, extended}) {
            if (config != null) {
                merged.options.putAll(config.options);
            }
        }
        return merged;
    }

    public void notifyUpdated() {
        updates.setData(this);
    }
}
