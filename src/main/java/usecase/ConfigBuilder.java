/*
 * Starts a fresh OutputConfig from another config's options, then overwrites the rotation and
 * resolution entries; getConfig hands back that same live object, not a copy.
 */
package usecase;

import android.util.Size;

/** Builds a use case's config, starting from the options of another. */
public final class ConfigBuilder {
    public final OutputConfig config = new OutputConfig();

    public ConfigBuilder(OutputConfig from) {
        // A null source leaves the config empty; otherwise its entries are copied into a separate
        // map, so later puts never reach the source.
        if (from != null) {
            config.options.putAll(from.options);
        }
    }

    public OutputConfig getConfig() {
        return config;
    }

    public void setRotation(int rotation) {
        config.options.put(OutputConfig.TARGET_ROTATION, rotation);
    }

    public void setResolution(Size resolution) {
        config.options.put(OutputConfig.TARGET_RESOLUTION, resolution);
    }
}
