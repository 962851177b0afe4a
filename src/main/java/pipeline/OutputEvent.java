package pipeline;

import processing.SurfaceOutputHandle;

/** An event naming an output. */
public final class OutputEvent {
    public final SurfaceOutputHandle output;

    public OutputEvent(SurfaceOutputHandle output) {
        this.output = output;
    }
}
