/*
 * A fixed-size collection whose size and order follow the wrapped array.
 */
package collections;

import java.util.Arrays;
import java.util.Iterator;

/** A read-only collection over an array. */
public final class ArrayCollection extends BaseCollection {
    public final Object[] values;

    public ArrayCollection(Object[] values) {
        this.values = values;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator<Object> iterator() {
        // The iterator from Arrays.asList rejects remove, so the view stays read-only.
        return Arrays.asList(values).iterator();
    }
}
