package pipeline;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

import camera2.CaptureSessionImpl;

/** What a running camera holds: its session, its thread and executor, and its close result. */
public final class CameraRuntime {
    public Object closeResult;
    public CaptureSessionImpl session;
    public HandlerThread handlerThread;
    public Executor executor;
}
