package base;

/** The single "no value" object. */
public enum UnitValue {
    INSTANCE
}
