/*
 * Checks the surface plumbing of SurfaceProcessor and DualSurfaceProcessor through TaskRunnable
 * kinds: registering output surfaces, handing out input surfaces on the GL thread, giving dual
 * inputs separate textures, and releasing surfaces, textures and writers. glHandler posts to the
 * main looper, and idle() runs what has been posted, so checks that follow a close or release call
 * idle() first.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.ImageWriter;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import java.util.*;
import java.util.concurrent.atomic.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.core.TaskRunnable;
import camera2.ValueHolder;
import consumer.ValueConsumer;
import dualprocessing.*;
import pipeline.*;
import processing.*;

@RunWith(RobolectricTestRunner.class)
public class SurfaceProcessingTest {
    private final Handler glHandler = new Handler(Looper.getMainLooper());
    private final Size size = new Size(640, 480);

    private static void run(int kind, Object first, Object second) {
        new TaskRunnable(kind, first, second).run();
    }

    private static Surface newSurface() {
        // The argument is the texture name; each call makes a new, valid surface.
        return new Surface(new SurfaceTexture(1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void outputSurfaceIsRegisteredUnderItsHandle() {
        SurfaceProcessor single = new SurfaceProcessor<>(new GlRenderer(), glHandler);
        DualSurfaceProcessor dual = new DualSurfaceProcessor(new DualGlRenderer(), glHandler);
        for (SurfaceProcessor processor : new SurfaceProcessor[] {single, dual}) {
            Surface surface = newSurface();
            SurfaceOutputHandle handle = new SurfaceOutputHandle(surface);
            // Kind 2 registers with the single processor and kind 6 with the dual one; both add
            // the surface to the renderer's outputs and map it under its handle.
            run(processor == single ? 2 : 6, processor, handle);
            assertEquals(List.of(surface), processor.renderer.outputs);
            assertSame(surface, processor.outputSurfaces.get(handle));
            // Closing the handle removes the mapping once the looper is idled.
            handle.close();
            idle();
            assertTrue(processor.outputSurfaces.isEmpty());
        }
    }

    @Test
    public void inputSurfaceIsProvidedOnTheGlThread() {
        GlRenderer renderer = new GlRenderer();
        SurfaceProcessor processor = new SurfaceProcessor<>(renderer, glHandler);
        OutputRequest request = new OutputRequest(size, true);
        // Kind 3 refuses the request until the renderer is initialized and its glThread is the
        // calling thread; both failures throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(3, processor, request));
        renderer.initialized = true;
        renderer.glThread = new Thread();
        assertThrows(IllegalStateException.class, () -> run(3, processor, request));

        renderer.glThread = Thread.currentThread();
        request.transformInfo = new TransformInfo();
        run(3, processor, request);
        // After idling, the processor holds the request's transform info and the request a valid
        // surface.
        idle();
        assertSame(request.transformInfo, processor.transformInfo);
        assertTrue(request.surface.isValid());

        int inputs = processor.inputCount;
        // Releasing the request invalidates its surface and lowers inputCount by one.
        request.release();
        idle();
        assertFalse(request.surface.isValid());
        assertEquals(inputs - 1, processor.inputCount);
    }

    @Test
    public void dualInputsGetTheirOwnTextures() {
        DualGlRenderer renderer = new DualGlRenderer();
        renderer.initialized = true;
        renderer.glThread = Thread.currentThread();
        DualSurfaceProcessor processor = new DualSurfaceProcessor(renderer, glHandler);
        OutputRequest primary = new OutputRequest(size, true);
        OutputRequest secondary = new OutputRequest(size, false);
        // Kind 5 with a primary request (true) and a secondary one (false): each release callback
        // keeps the matching texture of the processor, and both count as inputs.
        run(5, processor, primary);
        run(5, processor, secondary);
        assertSame(((ReleaseCallback) primary.onRelease).texture, processor.primaryTexture);
        assertSame(((ReleaseCallback) secondary.onRelease).texture, processor.secondaryTexture);
        assertEquals(2, processor.inputCount);
    }

    @Test
    public void outputEventAndRequestAreHandedOn() {
        List<Object> got = new ArrayList<>();
        SurfaceOutputHandle handle = new SurfaceOutputHandle(null);
        // Kind 4 wraps the handle in an OutputEvent for the consumer in the reference; kind 19
        // passes the request to the listener unchanged.
        run(4, handle, new AtomicReference<ValueConsumer>(got::add));
        assertSame(handle, ((OutputEvent) got.get(0)).output);
        OutputRequest request = new OutputRequest(size, true);
        run(19, (RequestListener) got::add, request);
        assertSame(request, got.get(1));
    }

    @Test
    public void releasesWhatItNames() {
        AtomicBoolean released = new AtomicBoolean();
        SurfaceTexture texture = new SurfaceTexture(1) {
            @Override
            public void release() {
                released.set(true);
            }
        };
        Surface surface = new Surface(texture);
        // Kind 10 releases both the surface and its texture.
        run(10, surface, texture);
        assertFalse(surface.isValid());
        assertTrue(released.get());

        OutputSurface first = new OutputSurface(newSurface());
        OutputSurface second = new OutputSurface(newSurface());
        // With a null second argument kind 17 releases the first surface; with two, the second is
        // expected to be released.
        run(17, first, null);
        run(17, new OutputSurface(newSurface()), second);
        assertFalse(first.surface.isValid() || second.surface.isValid());

        ValueHolder holder = new ValueHolder();
        holder.state = new AtomicBoolean(true);
        // Kind 12 clears the holder's state flag; when the holder's value is an ImageWriter, the
        // writer's private valid flag must read false afterwards.
        run(12, first, holder);
        assertFalse(((AtomicBoolean) holder.state).get());
        ImageWriter writer = ImageWriter.newInstance(newSurface(), 1);
        holder.value = writer;
        run(12, second, holder);
        assertFalse(ReflectionHelpers.<Boolean>getField(writer, "mIsWriterValid"));
    }
}
