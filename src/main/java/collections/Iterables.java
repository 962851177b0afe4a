package collections;

import functions.ValueFunction;

public final class Iterables {
    /**
     * Joins the items. Each set bit of defaults (1, 2, 4, 8 in parameter order) takes that
     * parameter's default: ", ", "", "" and no transform.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, ValueFunction transform, int defaults) {
        if ((defaults & 1) != 0) separator = ", ";
        if ((defaults & 2) != 0) prefix = "";
        if ((defaults & 4) != 0) postfix = "";
        if ((defaults & 8) != 0) transform = null;
        StringBuilder text = new StringBuilder(prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) text.append(separator);
            text.append(transform == null ? String.valueOf(item) : transform.invoke(item));
        }
        return text.append(postfix).toString();
    }
}
