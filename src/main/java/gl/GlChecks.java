/*
 * Guards for the GL renderer that throw IllegalStateException when its init flag or the calling
 * thread is not as required.
 */
package gl;

public final class GlChecks {
    public static void checkInitialized(boolean initialized, boolean expected) {
        // For example, expected true with initialized false throws "Renderer is not initialized."
        if (initialized != expected) {
            throw new IllegalStateException(expected ? "Renderer is not initialized." : "Renderer is already initialized.");
        }
    }

    public static void checkThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Not on the renderer's GL thread.");
        }
    }
}
