package webview;

import java.util.IdentityHashMap;
import java.util.Map;

/** The native instances known to the other side, each under its own id. */
public final class InstanceRegistry {
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private long nextId;

    public synchronized long add(Object instance) {
        Long id = ids.get(instance);
        if (id == null) {
            id = nextId++;
            ids.put(instance, id);
        }
        return id;
    }

    public synchronized boolean contains(Object instance) {
        return ids.containsKey(instance);
    }

    public synchronized Long getId(Object instance) {
        return ids.get(instance);
    }
}
