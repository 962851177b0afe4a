package collections;

import java.util.LinkedHashMap;

import base.KeyValue;

public final class Maps {
    /** A map of the pairs, in their order. */
    public static LinkedHashMap<String, Object> mapOf(KeyValue[] pairs) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
