/*
 * Routes channel and scanner tasks through TaskRunnable kinds and a Callbacks reply, capturing
 * each message that reaches the host messenger. Host decodes with the same codec that builds
 * replies and test inputs, so assertions compare plain lists and maps. The event stream, its sink
 * and a ValueHolder are fields, rebuilt for each test because JUnit makes a new instance per test
 * method. The stream tests switch the sink's active and ended state step by step and check which
 * sends get through, while Answers records a call's result or error code in arrival order.
 */
package app;

import static org.junit.Assert.*;

import android.graphics.Typeface;

import java.nio.ByteBuffer;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.Callbacks;
import app.core.TaskRunnable;
import base.UnitValue;
import bridge.ApiBridge;
import camera2.ValueHolder;
import channel.*;
import consumer.ValueConsumer;
import executor.StreamHandle;
import font.TypefaceCallback;
import io.flutter.plugin.editing.i_2;
import method.*;
import model.StartInfo;
import scanner.*;
import usecase.Sink;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /** The host's side: keeps each decoded message and answers with an empty success. */
    static final class Host implements Messenger {
        /**
         * One codec both decodes what is sent and encodes replies and inputs, so both sides agree
         * on the format.
         */
        final ChannelCodec codec = new ChannelCodec(null);
        final List<String> channels = new ArrayList<>();
        final List<Object> messages = new ArrayList<>();

        @Override
        public void send(String channel, ByteBuffer message) {
            channels.add(channel);
            messages.add(codec.decode(message));
        }

        @Override
        public void send(String channel, ByteBuffer message, ValueConsumer reply) {
            send(channel, message);
            // Each reply is an encoded empty success, so a caller waiting on an answer always gets
            // one.
            reply.accept(codec.encodeSuccess(null));
        }
    }

    /** Keeps each answer; an error as its code. */
    static final class Answers extends ArrayList<Object> implements CallResult {
        @Override
        public void success(Object result) {
            add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            // Only the code is kept, so tests check errors by the code's suffix.
            add(code);
        }
    }

    private final Host host = new Host();
    /**
     * The stream targets channel 'events' on the host, so every event lands in host.messages.
     */
    private final StreamHandle stream = new StreamHandle(new ChannelTarget(host, "events", host.codec));
    private final StreamSink sink = new StreamSink(stream);
    private final ValueHolder holder = new ValueHolder();

    private static void run(int kind, Object first, Object second) {
        new TaskRunnable(kind, first, second).run();
    }

    @Test
    public void registeredChannelPostsItsMessage() {
        InstanceRegistry registry = new InstanceRegistry();
        JavaScriptChannelImpl channel = new JavaScriptChannelImpl(new ChannelApi(new ApiBridge(registry, host)));
        run(14, channel, "hi");
        // Before the channel is in the registry, kind 14 sends nothing.
        assertTrue(host.messages.isEmpty());
        // Once add gives the channel an id, the message goes out as the pair [id, text] on a
        // channel name ending in '.JavaScriptChannel.postMessage'.
        long id = registry.add(channel);
        run(14, channel, "hi");
        assertEquals(List.of(id, "hi"), host.messages.get(0));
        assertTrue(host.channels.get(0).endsWith(".JavaScriptChannel.postMessage"));
    }

    @Test
    public void replyIsSuccessOrError() {
        List<Object> outcomes = new ArrayList<>();
        // Callbacks kind 24 turns each decoded reply into one outcome: an error into an ApiError
        // with its code, an empty success into UnitValue.INSTANCE, and null into an ApiError coded
        // 'channel-error'.
        Callbacks reply = new Callbacks(24, (ValueConsumer) outcomes::add);
        reply.accept(host.codec.decode(host.codec.encodeError("bad", "no", null)));
        reply.accept(host.codec.decode(host.codec.encodeSuccess(null)));
        reply.accept(null);
        assertEquals("bad", ((ApiError) outcomes.get(0)).code);
        assertSame(UnitValue.INSTANCE, outcomes.get(1));
        assertEquals("channel-error", ((ApiError) outcomes.get(2)).code);
    }

    @Test
    public void streamSendsValuesWhileItsSinkIsActive() {
        // Kind 21 sends only when the holder has a sink that is the stream's active one and not
        // yet ended, so only 'value' arrives, wrapped in a list.
        run(21, holder, "no sink");
        holder.value = sink;
        run(21, holder, "not active");
        stream.activeSink.set(sink);
        run(21, holder, "value");
        // Kind 23 sends the payload through the bridge's sink as a map named 'barcode' holding its
        // codes.
        run(23, new ApiBridge(null, sink), new ScanPayload(List.of("code")));
        sink.ended.set(true);
        run(21, holder, "ended");
        assertEquals(List.of(List.of("value"), List.of(Map.of("name", "barcode", "data", List.of("code")))), host.messages);
        assertEquals(List.of("events", "events"), host.channels);
    }

    @Test
    public void streamSendsErrorsWhileItsSinkIsActive() {
        holder.value = sink;
        // Kind 22 follows the same gating; the one error sent is a list of a code ending in
        // '_BARCODE_ERROR', the message and null details.
        run(22, holder, "not active");
        stream.activeSink.set(sink);
        run(22, holder, "broken");
        sink.ended.set(true);
        run(22, holder, "ended");
        List<?> error = (List<?>) host.messages.get(0);
        assertEquals(1, host.messages.size());
        assertTrue(((String) error.get(0)).endsWith("_BARCODE_ERROR"));
        assertEquals(Arrays.asList("broken", null), error.subList(1, 3));
    }

    @Test
    public void pendingCallIsAnsweredOnce() {
        ScannerHandler handler = new ScannerHandler();
        Answers answers = new Answers();
        handler.pendingResult = answers;
        // Kind 24 answers the pending result once with a 'barcode' map and clears it, so the
        // second call is dropped; kind 25 does the same with an error code.
        run(24, handler, List.of("code"));
        run(24, handler, List.of("again"));
        handler.pendingResult = answers;
        run(25, handler, "failed");
        run(25, handler, "again");
        assertNull(handler.pendingResult);
        assertEquals(2, answers.size());
        assertEquals(Map.of("name", "barcode", "data", List.of("code")), answers.get(0));
        assertTrue(((String) answers.get(1)).endsWith("_BARCODE_ERROR"));
    }

    @Test
    public void startAnswer() {
        StartInfo info = new StartInfo();
        info.textureId = 7;
        info.width = 640;
        info.height = 480;
        info.cameraCount = 2;
        Answers answers = new Answers();
        // The answer has eight entries; the texture id is widened to a long, the size becomes a
        // map of doubles and the camera count stays an int.
        run(26, answers, info);
        Map<?, ?> answer = (Map<?, ?>) answers.get(0);
        assertEquals(8, answer.size());
        assertEquals(7L, answer.get("textureId"));
        assertEquals(Map.of("width", 640.0, "height", 480.0), answer.get("size"));
        assertEquals(2, answer.get("numberOfCameras"));
    }

    @Test
    public void scannerErrorsHaveTheirCodes() {
        Answers answers = new Answers();
        // Each exception should map to its own code, and one outside the three scanner exceptions
        // to GENERIC_ERROR.
        for (Exception e : new Exception[] {new ScannerAlreadyStartedException(), new CameraOpenException(),
                new NoCameraAvailableException(), new IllegalStateException()}) {
            run(27, e, answers);
        }
        for (int i = 0; i < 4; i++) {
            // Splitting at most three ways keeps everything after the second underscore, so a code
            // 'P_Q_CAMERA_ERROR' becomes 'CAMERA_ERROR'.
            answers.set(i, ((String) answers.get(i)).split("_", 3)[2]);
        }
        assertEquals(List.of("ALREADY_STARTED_ERROR", "CAMERA_ERROR", "NO_CAMERA_ERROR", "GENERIC_ERROR"), answers);
    }

    @Test
    public void editingEventAndTypefaceAreHandedOn() {
        List<Object> got = new ArrayList<>();
        i_2 event = new i_2();
        // Kind 15 posts the i_2 object to the sink unchanged, and kind 20 hands the typeface to
        // the callback, in that order.
        run(15, event, (Sink) got::add);
        run(20, (TypefaceCallback) got::add, Typeface.MONOSPACE);
        assertEquals(List.of(event, Typeface.MONOSPACE), got);
    }
}
