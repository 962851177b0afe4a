package collections;

import java.util.AbstractCollection;

import app.core.SwitchFunction;

/** A collection that prints itself inside its own items as "(this Collection)". */
public abstract class BaseCollection extends AbstractCollection<Object> {
    @Override
    public String toString() {
        return Iterables.joinToString(this, ", ", "[", "]", new SwitchFunction(3, this), 0);
    }
}
