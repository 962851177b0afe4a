package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;

import executor.SerialExecutor;

/** Takes input surfaces from requests and hands out output surfaces, all on the GL thread. */
public class SurfaceProcessor<R extends GlRenderer> implements SurfaceTexture.OnFrameAvailableListener {
    public final R renderer;
    public final Handler handler;
    public final SerialExecutor executor;
    public final Map<SurfaceOutputHandle, Surface> outputSurfaces = new LinkedHashMap<>();
    public int inputCount;
    /** The latest transform of the input, set by its request's listener. */
    public Object transformInfo;

    public SurfaceProcessor(R renderer, Handler handler) {
        this.renderer = renderer;
        this.handler = handler;
        this.executor = new SerialExecutor(handler::post);
    }

    /** Frames are drawn by the GL renderer, which is not part of this library. */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
    }
}
