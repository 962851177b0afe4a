/*
 * Holds one Surface; release() frees it through Surface.release.
 */
package pipeline;

import android.view.Surface;

public final class OutputSurface {
    public final Surface surface;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }

    public void release() {
        surface.release();
    }
}
