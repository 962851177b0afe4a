/*
 * Holds a use case's options in one key-to-value map; each read takes a fallback for keys that are
 * absent.
 */
package usecase;

import java.util.HashMap;
import java.util.Map;

/** A use case's options, by key. */
public final class OutputConfig {
    public static final String TARGET_RESOLUTION = "target_resolution";
    public static final String TARGET_ROTATION = "target_rotation";

    public final Map<Object, Object> options = new HashMap<>();

    public int getRotation(int fallback) {
        // The cast unboxes the value, so a rotation stored as anything but an Integer throws
        // ClassCastException.
        return (int) retrieve(TARGET_ROTATION, fallback);
    }

    public Object retrieve(Object key, Object fallback) {
        // containsKey decides, so a key mapped to null gives null, not the fallback.
        return options.containsKey(key) ? options.get(key) : fallback;
    }
}
