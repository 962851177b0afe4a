/*
 * Runs camera-side tasks through TaskRunnable and SwitchFunction, each chosen by an integer kind,
 * and checks the state they leave on objects the test wires by hand. The two helpers build a
 * one-shot task or a one-option config, so each test sets only the fields its kind reads.
 * Robolectric supplies the camera manager, capture result and log shadows that some kinds need.
 * Every test builds its own use case, camera, runtime or source, so nothing is shared between
 * tests.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.b0_2;

import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import app.core.SwitchFunction;
import app.core.TaskRunnable;
import camera2.*;
import compat.*;
import coroutines.CompletionSignal;
import futures.ResultCompleter;
import monitor.PresenceMonitor;
import pipeline.*;
import presence.CameraPresenceSource;
import scanner.ScannerCamera;
import state.AvailabilityState;
import sync.SessionRegistry;
import usecase.*;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The task runs at once on the calling thread, so anything it throws reaches the test.
     */
    private static void run(int kind, Object first, Object second) {
        new TaskRunnable(kind, first, second).run();
    }

    /**
     * Used as the base a builder copies and as the camera and extended configs below.
     */
    private static OutputConfig config(Object key, Object value) {
        OutputConfig config = new OutputConfig();
        config.options.put(key, value);
        return config;
    }

    @Test
    public void targetRotationTurnsTheResolution() {
        // The base holds 640x480; the builder copies it and adds rotation 0.
        ConfigBuilder builder = new ConfigBuilder(config(OutputConfig.TARGET_RESOLUTION, new Size(640, 480)));
        builder.setRotation(Surface.ROTATION_0);
        UseCaseBase useCase = new UseCaseBase();
        useCase.useCaseConfig = useCase.currentConfig = builder.getConfig();
        List<Object> updates = new ArrayList<>();
        // Collects every update the use case hands out; the counts below show which calls post
        // one.
        useCase.updates.f(updates::add);
        ScannerCamera scanner = new ScannerCamera();
        scanner.useCase = useCase;
        SwitchFunction rotate = new SwitchFunction(2, scanner);

        // From 0 to 90 is a quarter turn, so the expected size swaps from 640x480 to 480x640.
        rotate.invoke(Surface.ROTATION_90);
        assertEquals(Surface.ROTATION_90, useCase.currentConfig.getRotation(-1));
        assertEquals(new Size(480, 640), useCase.currentConfig.retrieve(OutputConfig.TARGET_RESOLUTION, null));
        // From 90 to 270 is a half turn, so 480x640 stays; three rotate calls leave only two
        // updates, so one of them posts nothing.
        rotate.invoke(Surface.ROTATION_270);
        rotate.invoke(Surface.ROTATION_270);
        assertEquals(new Size(480, 640), useCase.currentConfig.retrieve(OutputConfig.TARGET_RESOLUTION, null));
        assertEquals(2, updates.size());

        // With a camera set, the current config is expected to merge the builder's options with
        // both configs: 'mode' comes from the extended config over the camera's, 'flash' survives
        // from the camera config, and rotation 0 brings back 640x480.
        useCase.camera = new CameraHandle();
        useCase.cameraConfig = config("mode", "camera");
        useCase.cameraConfig.options.put("flash", "off");
        useCase.extendedConfig = config("mode", "extended");
        rotate.invoke(Surface.ROTATION_0);
        assertEquals(Map.of(OutputConfig.TARGET_ROTATION, Surface.ROTATION_0, OutputConfig.TARGET_RESOLUTION, new Size(640, 480),
                "mode", "extended", "flash", "off"), useCase.currentConfig.options);
        assertEquals(3, updates.size());
    }

    @Test
    public void closeResultAndSignal() {
        // Kind 1 is expected to return the runtime's closeResult unchanged.
        CameraRuntime runtime = new CameraRuntime();
        runtime.closeResult = "closed";
        assertEquals("closed", new SwitchFunction(1, runtime).invoke(null));
        CompletionSignal signal = new CompletionSignal();
        // Passing an exception is expected to complete the signal with null, so getNow gives null
        // rather than its 'pending' fallback.
        new SwitchFunction(signal, null).invoke(new IllegalStateException());
        assertNull(signal.getNow("pending"));
    }

    @Test
    public void matchingChecksAreDropped() {
        // Kind 7 runs each check on one capture result and drops those that return true; the
        // non-null check matches the shadow result, so only keep remains.
        ResultListenerSet set = new ResultListenerSet();
        ResultCheck keep = result -> false;
        set.listeners.add(keep);
        set.listeners.add(result -> result != null);
        run(7, set, ShadowTotalCaptureResult.newTotalCaptureResult());
        assertEquals(Set.of(keep), set.listeners);
    }

    @Test
    public void inactiveUseCaseLeavesOnceDetached() {
        // All three ids are active; 'detached' is the only one not attached.
        CameraImpl camera = new CameraImpl();
        for (String id : new String[] {"attached", "detached", "other"}) {
            AttachInfo info = new AttachInfo();
            info.attached = !id.equals("detached");
            info.active = true;
            camera.attachState.infoMap.put(id, info);
        }
        // Kind 8 on two ids: 'detached' is expected to leave the map while 'attached' stays, and
        // only 'other' is left among the session's use cases.
        run(8, camera, "attached");
        run(8, camera, "detached");
        assertEquals(Set.of("attached", "other"), camera.attachState.infoMap.keySet());
        assertEquals(List.of("other"), camera.sessionUseCases);
    }

    @Test
    public void errorsUpdatesAndListenersAreHandedOn() {
        List<Object> got = new ArrayList<>();
        SessionSetup setup = new SessionSetup();
        // Kind 9 is expected to call the listener with this same setup and the surface-reset
        // error; any other setup would add null instead.
        run(9, (ErrorListener) (failed, error) -> got.add(failed == setup ? error : null), setup);
        StateUpdate update = new StateUpdate();
        run(18, update, (Sink) got::add);
        assertEquals(List.of(SetupError.SESSION_ERROR_SURFACE_NEEDS_RESET, update), got);

        ControlHandle control = new ControlHandle();
        StateListener listener = new StateListener() {};
        // Kind -1 is expected to add the listener to the control's list.
        run(-1, control, listener);
        assertEquals(List.of(listener), control.getControl().listeners);

        CameraHandle camera = new CameraHandle();
        // got already holds two entries, so its unchanged size after setData shows the observer
        // received nothing: kind 28 is expected to have removed it.
        b0_2 observer = got::add;
        camera.getCameraInfo().getStateData().f(observer);
        run(28, camera, observer);
        camera.getCameraInfo().getStateData().setData("open");
        assertEquals(2, got.size());
    }

    @Test
    public void cameraListIsRefreshed() throws Exception {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Two cameras, ids '0' and '1', which kind 11 is expected to log in that order.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(manager).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraPresenceSource source = new CameraPresenceSource(new CameraManagerWrapper(manager), null);
        ResultCompleter done = new ResultCompleter();
        run(11, source, done);
        // Kind 11 completes the completer with the source's camera list itself, the same object.
        assertSame(source.cameras, done.get());
        assertEquals("[FetchData] Refreshed camera list: CameraEntry[0], CameraEntry[1]",
                ShadowLog.getLogsForTag("Camera2PresenceSrc").get(0).msg);

        // Listing ids fails here; kind 11 is expected to leave cameras null and fail the completer
        // with the error it keeps in source.error.
        source = new CameraPresenceSource(new CameraManagerWrapper(manager) {
            @Override
            public String[] getCameraIds() throws CameraAccessError {
                throw new CameraAccessError(new CameraAccessException(CameraAccessException.CAMERA_ERROR));
            }
        }, null);
        ResultCompleter failed = new ResultCompleter();
        run(11, source, failed);
        assertNull(source.cameras);
        // get wraps the failure in ExecutionException, whose cause must be that same stored error.
        assertSame(source.error, assertThrows(ExecutionException.class, failed::get).getCause());
    }

    @Test
    public void availabilityNeedsTheMonitor() {
        AvailabilityState state = new AvailabilityState();
        // The camera manager is null in both sources, so only the missing monitor separates
        // success from the NullPointerException.
        run(13, state, new CameraPresenceSource(null, new PresenceMonitor()));
        assertThrows(NullPointerException.class, () -> run(13, state, new CameraPresenceSource(null, null)));
    }

    @Test
    public void runtimeIsReset() throws Exception {
        CameraRuntime runtime = new CameraRuntime();
        runtime.session = new CaptureSessionImpl();
        SessionRegistry registry = runtime.session.synchronizer;
        // Every session set and both pending counters are filled so that kind 16's clearing can be
        // seen.
        List<Set<Object>> sessions = List.of(registry.openingSessions, registry.createdSessions,
                registry.closingSessions, registry.releasingSessions);
        sessions.forEach(set -> set.add("session"));
        registry.pendingCount = 2;
        runtime.session.closeTracker.pending = 1;
        // A real executor and a started HandlerThread let the test see kind 16 shut the service
        // down and end the thread.
        ExecutorService service = Executors.newSingleThreadExecutor();
        runtime.executor = new CameraExecutor(service);
        runtime.handlerThread = new HandlerThread("camera");
        runtime.handlerThread.start();
        ResultCompleter done = new ResultCompleter();
        run(16, runtime, done);

        assertTrue(sessions.stream().allMatch(Set::isEmpty));
        assertEquals(0, registry.pendingCount + runtime.session.closeTracker.pending);
        assertTrue(service.isShutdown());
        // The join waits at most five seconds, so a thread left running fails isAlive instead of
        // hanging the test.
        runtime.handlerThread.join(5000);
        assertFalse(runtime.handlerThread.isAlive());
        // The completer is expected to hold null once kind 16 has run.
        assertNull(done.get());
    }
}
