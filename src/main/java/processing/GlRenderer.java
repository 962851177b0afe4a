// Stand-in for the GL renderer: it keeps its state and its output surfaces; the drawing itself
// is not rebuilt here.
package processing;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class GlRenderer {
    public boolean initialized;
    public Thread glThread;
    public int textureId;
    public final List<Surface> outputs = new ArrayList<>();

    public void registerSurface(Surface surface) {
        outputs.add(surface);
    }
}
