package pipeline;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import consumer.ValueConsumer;

/** A request for an input surface of the given size. */
public final class OutputRequest {
    public final Size resolution;
    public final boolean primary;
    public final Object lock = new Object();
    public ValueConsumer listener;
    public Executor listenerExecutor;
    public TransformInfo transformInfo;
    public Surface surface;
    public Executor releaseExecutor;
    public ValueConsumer onRelease;

    public OutputRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    /** Keeps the surface for the camera; onRelease runs when the camera is done with it. */
    public void provideSurface(Surface surface, Executor executor, ValueConsumer onRelease) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.onRelease = onRelease;
    }

    /** The camera is done with the surface. */
    public void release() {
        releaseExecutor.execute(() -> onRelease.accept(surface));
    }
}
