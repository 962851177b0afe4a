package camera2;

/** A flag and a value held together. */
public final class ValueHolder {
    public Object state;
    public Object value;
}
