package sync;

import java.util.LinkedHashSet;
import java.util.Set;

/** The capture sessions in each state, read and written under lock. */
public final class SessionRegistry {
    public final Object lock = new Object();
    public final Set<Object> openingSessions = new LinkedHashSet<>();
    public final Set<Object> createdSessions = new LinkedHashSet<>();
    public final Set<Object> closingSessions = new LinkedHashSet<>();
    public final Set<Object> releasingSessions = new LinkedHashSet<>();
    public int pendingCount;
}
