package usecase;

import android.util.Size;

import config.BuilderBase;

/** Builds a use case's config, starting from the options of another. */
public final class ConfigBuilder implements BuilderBase, OutputConfigBuilder {
    public final OutputConfig config = new OutputConfig();

    public ConfigBuilder(OutputConfig from) {
        if (from != null) {
            config.options.putAll(from.options);
        }
    }

    @Override
    public OutputConfig getConfig() {
        return config;
    }

    @Override
    public void setRotation(int rotation) {
        config.options.put(OutputConfig.TARGET_ROTATION, rotation);
    }

    @Override
    public void setResolution(Size resolution) {
        config.options.put(OutputConfig.TARGET_RESOLUTION, resolution);
    }
}
