package camera2;

import java.util.HashSet;

/** The checks waiting for a capture result. */
public final class ResultListenerSet {
    public final HashSet<ResultCheck> listeners = new HashSet<>();
}
