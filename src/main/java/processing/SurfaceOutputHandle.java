package processing;

import android.view.Surface;

import java.util.concurrent.Executor;

import consumer.ValueConsumer;

/** An output of a processor: its surface, and what to run when the output is closed. */
public final class SurfaceOutputHandle {
    public final Surface surface;
    public Executor closeExecutor;
    public ValueConsumer onClose;

    public SurfaceOutputHandle(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, ValueConsumer onClose) {
        this.closeExecutor = executor;
        this.onClose = onClose;
        return surface;
    }

    public void close() {
        if (onClose != null) {
            closeExecutor.execute(() -> onClose.accept(this));
        }
    }
}
