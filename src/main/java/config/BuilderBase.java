package config;

import usecase.OutputConfig;

public interface BuilderBase {
    /** The config built so far. */
    OutputConfig getConfig();
}
