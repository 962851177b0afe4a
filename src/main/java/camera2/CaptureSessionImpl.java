package camera2;

import sync.SessionRegistry;

public final class CaptureSessionImpl {
    /** Counts the session closes that are still pending. */
    public static final class CloseTracker {
        public int pending;

        public void reset() {
            pending = 0;
        }
    }

    public final SessionRegistry synchronizer = new SessionRegistry();
    public final CloseTracker closeTracker = new CloseTracker();
}
