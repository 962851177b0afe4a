package dualprocessing;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import processing.SurfaceProcessor;

/** A surface processor with a primary and a secondary input. */
public class DualSurfaceProcessor extends SurfaceProcessor<DualGlRenderer> {
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    public DualSurfaceProcessor(DualGlRenderer renderer, Handler handler) {
        super(renderer, handler);
    }
}
