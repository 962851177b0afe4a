package camera2;

public final class TextUtil {
    /** Returns the text followed by the value. */
    public static String concat(Object value, String text) {
        return text + value;
    }
}
