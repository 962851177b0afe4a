package state;

import java.util.ArrayList;
import java.util.List;

/** The cameras that are available. */
public final class AvailabilityState {
    public final List<Object> cameras = new ArrayList<>();
}
