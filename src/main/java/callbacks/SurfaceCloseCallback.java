/*
 * Removes a closed output's handle from its processor's output map, so the map keeps only the
 * outputs that are still open.
 */
package callbacks;

import consumer.ValueConsumer;

import processing.SurfaceOutputHandle;
import processing.SurfaceProcessor;

/** Drops a closed output from its processor (kind 1 a SurfaceProcessor, 2 a DualSurfaceProcessor). */
public final class SurfaceCloseCallback implements ValueConsumer {
    public final int kind;
    public final Object processor;
    public final SurfaceOutputHandle handle;

    public SurfaceCloseCallback(int kind, Object processor, SurfaceOutputHandle handle) {
        this.kind = kind;
        this.processor = processor;
        this.handle = handle;
    }

    /**
     * The SurfaceProcessor cast serves both kinds, since DualSurfaceProcessor extends
     * SurfaceProcessor; the value passed in is ignored, because the handle comes from
     * construction.
     */
    @Override
    public void accept(Object value) {
        ((SurfaceProcessor) processor).outputSurfaces.remove(handle);
    }
}
