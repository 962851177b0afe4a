/*
 * Holds a kind and two objects, and in run casts them to the pair of types that kind selects and
 * performs one action with them. The actions include adding a source to a MediatorData (0), wiring
 * input and output surfaces into single and dual GL processors (2–6), and camera capture, session
 * and presence upkeep (7–13, 16, 17). Others forward results, errors and events to method results,
 * stream sinks and message channels (14, 15, 18–27). No state is kept beyond the three final
 * fields, and a kind paired with objects of other types fails with ClassCastException.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageWriter;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.z_2;

import bridge.ApiBridge;

import callbacks.SurfaceCloseCallback;

import camera2.CameraImpl;
import camera2.CaptureSessionImpl;
import camera2.ResultCheck;
import camera2.ResultListenerSet;
import camera2.ValueHolder;

import channel.ChannelCodec;
import channel.ChannelTarget;
import channel.Messenger;
import channel.StreamSink;

import collections.ArrayCollection;
import collections.Iterables;
import collections.Lists;
import collections.Maps;

import compat.CameraAccessError;

import consumer.ValueConsumer;

import dualprocessing.DualGlRenderer;
import dualprocessing.DualReleaseCallback;
import dualprocessing.DualSurfaceProcessor;

import executor.SerialExecutor;
import executor.StreamHandle;

import font.TypefaceCallback;

import futures.ResultCompleter;

import gl.GlChecks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import linked.LinkedEntryMap;
import linked.MapEntry;

import messaging.MessageChannel;

import method.CallResult;
import method.ScanPayload;

import model.StartInfo;

import base.KeyValue;

import pipeline.CameraEntry;
import pipeline.CameraExecutor;
import pipeline.CameraRuntime;
import pipeline.ListenerTask;
import pipeline.OutputEvent;
import pipeline.OutputRequest;
import pipeline.OutputSurface;
import pipeline.PresenceError;
import pipeline.RequestListener;
import pipeline.StateUpdate;
import pipeline.TransformInfo;

import presence.CameraPresenceSource;

import processing.GlRenderer;
import processing.ProcessorCallback;
import processing.ReleaseCallback;
import processing.SurfaceOutputHandle;
import processing.SurfaceProcessor;

import reply.ReplyHandler;

import scanner.CameraOpenException;
import scanner.NoCameraAvailableException;
import scanner.ScannerAlreadyStartedException;
import scanner.ScannerHandler;

import state.AvailabilityState;

import support.ResultEncoder;

import sync.SessionRegistry;

import usecase.AttachInfo;
import usecase.CameraHandle;
import usecase.ControlHandle;
import usecase.ErrorListener;
import usecase.SessionSetup;
import usecase.SetupError;
import usecase.Sink;
import usecase.StateListener;

import webview.ApiError;
import webview.JavaScriptChannelImpl;

// Runs one of several deferred tasks, picked by kind, on the two captured objects.
public final class TaskRunnable implements Runnable {
    /**
     * kind alone decides the branch and thus the types first and second must have; nothing is
     * checked before the casts.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MediatorData mediator = (MediatorData) first;
                a0_2 source = (a0_2) second;

                // Values from the source pass through the forwarder into a kind-0 SwitchFunction,
                // which stores them in the mediator with setData.
                SwitchFunction function = new SwitchFunction(0, mediator);

                ObserverForwarder observer = new ObserverForwarder(function);
                if (source == null) {
                    // A null source is reported through Callbacks.nullArgument, and nothing is
                    // added.
                    Callbacks.nullArgument("source cannot be null");
                } else {
                    z_2 wrapper = new z_2(source, observer);
                    // The code treats a null entry from getEntry as a source that has not been
                    // added yet.
                    LinkedEntryMap sources = mediator.sources;
                    MapEntry entry = sources.getEntry(source);
                    z_2 existing;

                    // A new source is appended by hand at the tail of the doubly linked entry
                    // list. size grows by one, and the first entry also becomes the head.
                    if (entry != null) {
                        existing = (z_2) entry.value;
                    } else {
                        MapEntry added = new MapEntry(source, wrapper);
                        sources.size++;
                        MapEntry last = sources.tail;

                        if (last == null) {
                            sources.head = added;
                        } else {
                            last.next = added;
                            added.previous = last;
                        }

                        sources.tail = added;
                        existing = null;
                    }

                    // An existing entry whose b is not this observer is reported as an invalid
                    // argument. A newly added source is passed to source.f only while the
                    // mediator's activeCount is above zero.
                    if (existing != null && existing.b != observer) {
                        Callbacks.invalidArgument("This source was already added with the different observer");
                    } else if (existing == null && mediator.activeCount > 0) {
                        source.f(wrapper);
                    }
                }
                break;
            }
            case 1: {
                d0_2 task = (d0_2) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                // countDown sits in finally, so a thread waiting on the latch is released even
                // when the task throws; the exception still propagates.
                try {
                    task.run();
                } finally {
                    latch.countDown();
                }
                break;
            }
            case 2: {
                SurfaceProcessor processor = (SurfaceProcessor) this.first;
                SurfaceOutputHandle output = (SurfaceOutputHandle) this.second;
                // The output's surface is obtained on the processor's executor with a kind-1 close
                // callback. It is then registered with the renderer and recorded in outputSurfaces
                // under its handle.
                Surface surface = output.getSurface(processor.executor, new SurfaceCloseCallback(1, processor, output));
                processor.renderer.registerSurface(surface);
                processor.outputSurfaces.put(output, surface);
                break;
            }
            case 3: {
                SurfaceProcessor processor = (SurfaceProcessor) this.first;
                OutputRequest request = (OutputRequest) this.second;
                processor.inputCount++;

                GlRenderer renderer = processor.renderer;
                // The renderer must be initialized, and this must run on its GL thread, before a
                // SurfaceTexture is created on its texture and sized to the requested resolution.
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);

                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureId);
                surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);

                SerialExecutor executor = processor.executor;
                ProcessorCallback listener = new ProcessorCallback(0, processor, request);
                TransformInfo transformInfo;
                // Listener and executor are installed, and transformInfo is read, under one lock.
                // Transform info that arrived before this point is therefore handed to the new
                // listener right away through a ListenerTask.
                synchronized (request.lock) {
                    request.listener = listener;
                    request.listenerExecutor = executor;
                    transformInfo = request.transformInfo;
                }
                if (transformInfo != null) {
                    executor.execute(new ListenerTask(listener, transformInfo, 0));
                }
                // The ReleaseCallback receives the texture and surface. The frame listener is
                // attached on the processor's handler only after the surface is handed over.
                request.provideSurface(surface, executor, new ReleaseCallback(processor, request, surfaceTexture, surface));
                surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
                break;
            }
            case 4: {
                SurfaceOutputHandle output = (SurfaceOutputHandle) this.first;
                // The consumer is read from the reference when the task runs, not when it was
                // created.
                AtomicReference consumer = (AtomicReference) this.second;
                ((ValueConsumer) consumer.get()).accept(new OutputEvent(output));
                break;
            }
            case 5: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) this.first;
                OutputRequest request = (OutputRequest) this.second;
                processor.inputCount++;

                DualGlRenderer renderer = processor.renderer;
                boolean isPrimary = request.primary;
                Size size = request.resolution;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);

                // Primary and secondary requests bind to separate renderer textures. Only the
                // secondary texture gets a frame-available listener; the primary one is just
                // stored.
                int textureId = isPrimary ? renderer.primaryTextureId : renderer.secondaryTextureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);

                // The DualReleaseCallback receives this texture and surface together with the
                // processor.
                request.provideSurface(surface, processor.executor, new DualReleaseCallback(processor, surfaceTexture, surface));

                if (isPrimary) {
                    processor.primaryTexture = surfaceTexture;
                } else {
                    processor.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
                }
                break;
            }
            case 6: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) this.first;
                SurfaceOutputHandle output = (SurfaceOutputHandle) this.second;
                // Same steps as kind 2, but with a kind-2 close callback for the dual processor.
                Surface surface =
                        output.getSurface(processor.executor, new SurfaceCloseCallback(2, processor, output));
                processor.renderer.registerSurface(surface);
                processor.outputSurfaces.put(output, surface);
                break;
            }
            case 7: {
                ResultListenerSet listenerSet = (ResultListenerSet) this.first;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.second;

                // Matching checks are collected first and removed afterwards, because removing
                // from the HashSet inside the loop would throw ConcurrentModificationException.
                HashSet<ResultCheck> matched = new HashSet<>();
                HashSet<ResultCheck> listeners = listenerSet.listeners;
                for (ResultCheck check : listeners) {
                    if (check.matches(totalCaptureResult)) {
                        matched.add(check);
                    }
                }
                if (!matched.isEmpty()) {
                    listeners.removeAll(matched);
                }
                break;
            }
            case 8: {
                CameraImpl camera = (CameraImpl) this.first;
                String useCaseId = (String) this.second;

                camera.debugLog("Use case " + useCaseId + " INACTIVE", null);
                LinkedHashMap<String, AttachInfo> infoMap = camera.attachState.infoMap;
                // The use case is marked inactive, and its entry is dropped only if it is also no
                // longer attached. The session config is updated even for an unknown id.
                if (infoMap.containsKey(useCaseId)) {
                    AttachInfo info = infoMap.get(useCaseId);

                    info.active = false;
                    if (!info.attached) {
                        infoMap.remove(useCaseId);
                    }
                }
                camera.updateSessionConfig();
                break;
            }
            case 9: {
                ErrorListener listener = (ErrorListener) this.first;
                SessionSetup setup = (SessionSetup) this.second;
                // Reports the surface-needs-reset error for this setup to the listener.
                listener.onError(setup, SetupError.SESSION_ERROR_SURFACE_NEEDS_RESET);
                break;
            }
            case 10: {
                Surface surface = (Surface) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                // The surface is released before the SurfaceTexture it was built on.
                surface.release();
                surfaceTexture.release();
                break;
            }
            case 11: {
                CameraPresenceSource source = (CameraPresenceSource) this.first;
                ResultCompleter callback = (ResultCompleter) this.second;

                try {
                    String[] cameraIds = source.cameraManager.getCameraIds();

                    // A null id array, or a null id in it, throws NullPointerException.
                    Objects.requireNonNull(cameraIds);
                    // Each camera id becomes a CameraEntry holding a one-element id list, so ids
                    // "0" and "1" give two entries, ["0"] and ["1"].
                    ArrayList descriptors = new ArrayList(cameraIds.length);
                    for (String id : cameraIds) {
                        Objects.requireNonNull(id);
                        List ids = new ArrayList(new ArrayCollection(new String[] {id}));
                        descriptors.add(new CameraEntry(ids, null));
                    }

                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + Iterables.joinToString(descriptors, null, null, null, null, 63));
                    // The source is updated before the callback completes, and both receive the
                    // same list.
                    source.updateData(descriptors, null);
                    callback.set(descriptors);
                } catch (CameraAccessError accessError) {
                    // On CameraAccessError, the source gets a null list and a PresenceError, and
                    // the callback fails with that same error. A NullPointerException from the
                    // checks above is not caught here, so neither the source nor the callback is
                    // updated then.
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", accessError);
                    PresenceError error = new PresenceError(accessError);
                    source.updateData(null, error);
                    callback.setException(error);
                }
                break;
            }
            case 12: {
                OutputSurface output = (OutputSurface) this.first;
                ValueHolder holder = (ValueHolder) this.second;
                // Releases the output, clears the flag, then closes the ImageWriter if one is
                // held.
                output.release();
                ((AtomicBoolean) holder.state).set(false);
                ImageWriter imageWriter = (ImageWriter) holder.value;
                if (imageWriter != null) {
                    imageWriter.close();
                }
                break;
            }
            case 13: {
                AvailabilityState availability = (AvailabilityState) this.first;
                CameraPresenceSource source = (CameraPresenceSource) this.second;

                Set<Object> cameras = new HashSet<>();
                // A null availability leaves the set empty; a null monitor throws
                // NullPointerException.
                if (availability != null) {
                    cameras.addAll(availability.cameras);
                }
                Objects.requireNonNull(source.monitor);
                break;
            }
            case 14: {
                JavaScriptChannelImpl channel = (JavaScriptChannelImpl) this.first;
                String message = (String) this.second;

                ApiBridge api = channel.api.bridge;
                ReplyHandler replyHandler = new ReplyHandler(2);

                // A null message throws NullPointerException before anything is sent.
                Objects.requireNonNull(message);

                // An instance missing from the registry gets a missing-instance error through the
                // local reply handler, and nothing is sent. Otherwise the channel and message are
                // sent as a two-item list, with replies routed through a kind-24 Callbacks.
                if (!api.registry.contains(channel)) {
                    replyHandler.accept(new ApiError("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", ""));
                } else {
                    Messenger messenger = (Messenger) api.handle;
                    ChannelCodec codec = api.codec();
                    new MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null).send(Lists.listOf(channel, message), new Callbacks(24, replyHandler));
                }
                break;
            }
            case 15: {
                io.flutter.plugin.editing.i_2 editingEvent = (io.flutter.plugin.editing.i_2) this.first;
                ((Sink) this.second).post(editingEvent);
                break;
            }
            case 16: {
                CameraRuntime runtime = (CameraRuntime) this.first;
                ResultCompleter callback = (ResultCompleter) this.second;

                CaptureSessionImpl session = runtime.session;
                SessionRegistry synchronizer = session.synchronizer;
                // All four session sets are emptied and pendingCount is reset under the
                // synchronizer's lock, then the close tracker is reset.
                synchronized (synchronizer.lock) {
                    synchronizer.openingSessions.clear();
                    synchronizer.createdSessions.clear();
                    synchronizer.closingSessions.clear();
                    synchronizer.releasingSessions.clear();
                    synchronizer.pendingCount = 0;
                }

                session.closeTracker.reset();

                // Only when a handler thread exists is the executor shut down and the thread quit.
                // The executor is shut down only if it is a CameraExecutor not yet shut down,
                // checked under its lock. The callback completes with null in every case.
                if (runtime.handlerThread != null) {
                    Executor executor = runtime.executor;
                    if (executor instanceof CameraExecutor) {
                        CameraExecutor cameraExecutor = (CameraExecutor) executor;
                        synchronized (cameraExecutor.lock) {
                            if (!cameraExecutor.service.isShutdown()) {
                                cameraExecutor.service.shutdown();
                            }
                        }
                    }
                    runtime.handlerThread.quit();
                }
                callback.set(null);
                break;
            }
            case 17: {
                OutputSurface output = (OutputSurface) this.first;
                OutputSurface other = (OutputSurface) this.second;

                output.release();
                // The second surface is optional and is released only when present.
                if (other != null) {
                    other.release();
                }
                break;
            }
            case 18: {
                StateUpdate update = (StateUpdate) this.first;
                ((Sink) this.second).post(update);
                break;
            }
            case 19: {
                RequestListener listener = (RequestListener) this.first;
                // Hands the request to the listener on whatever thread runs this task.
                listener.onRequest((OutputRequest) this.second);
                break;
            }
            case 20: {
                TypefaceCallback callback = (TypefaceCallback) this.first;
                callback.deliver((Typeface) this.second);
                break;
            }
            case 21: {
                ValueHolder holder = (ValueHolder) this.first;
                StreamSink sink = (StreamSink) holder.value;
                // The value is dropped when no sink is held.
                if (sink != null) {
                    sink.success((Serializable) this.second);
                }
                break;
            }
            case 22: {
                ValueHolder holder = (ValueHolder) this.first;
                String message = (String) this.second;
                StreamSink sink = (StreamSink) holder.value;
                if (sink != null) {
                    StreamHandle stream = sink.handle;
                    // The error is sent only while this sink has not ended and is still the
                    // stream's active sink, so an ended or replaced sink sends nothing.
                    if (!sink.ended.get() && stream.activeSink.get() == sink) {
                        ChannelTarget target = stream.target;
                        // The error is encoded with code MOBILE_SCANNER_BARCODE_ERROR, the message
                        // and no details, then sent on the target's channel name through its
                        // messenger.
                        target.messenger.send(target.channelName, target.codec.encodeError("MOBILE_SCANNER_BARCODE_ERROR", message, null));
                    }
                }
                break;
            }
            case 23: {
                ApiBridge bridge = (ApiBridge) this.first;
                ScanPayload payload = (ScanPayload) this.second;
                StreamSink sink = (StreamSink) bridge.handle;
                if (sink != null) {
                    // With no sink attached, the payload is never encoded.
                    sink.success(ResultEncoder.encode(payload));
                }
                break;
            }
            case 24: {
                ScannerHandler handler = (ScannerHandler) this.first;
                List barcodes = (List) this.second;

                CallResult result = handler.pendingResult;
                // The pending result gets a map with name "barcode" and the list as data.
                // pendingResult is cleared either way, so a later event cannot answer the same
                // call again.
                if (result != null) {
                    KeyValue[] pairs = new KeyValue[2];
                    pairs[0] = new KeyValue("name", "barcode");
                    pairs[1] = new KeyValue("data", barcodes);
                    result.success(Maps.mapOf(pairs));
                }
                handler.pendingResult = null;
                break;
            }
            case 25: {
                ScannerHandler handler = (ScannerHandler) this.first;
                String message = (String) this.second;

                CallResult result = handler.pendingResult;
                if (result != null) {
                    // As in kind 24, pendingResult is cleared whether or not a result was waiting.
                    result.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
                }
                handler.pendingResult = null;
                break;
            }
            case 26: {
                CallResult result = (CallResult) this.first;
                StartInfo info = (StartInfo) this.second;

                // The map has eight top-level keys, and size is a nested map such as {"width":
                // 1280, "height": 720}.
                KeyValue[] pairs = new KeyValue[8];
                pairs[0] = new KeyValue("textureId", info.textureId);
                KeyValue[] sizePairs = new KeyValue[2];
                sizePairs[0] = new KeyValue("width", info.width);
                sizePairs[1] = new KeyValue("height", info.height);
                pairs[1] = new KeyValue("size", Maps.mapOf(sizePairs));
                pairs[2] = new KeyValue("naturalDeviceOrientation", info.naturalOrientation);
                pairs[3] = new KeyValue("handlesCropAndRotation", info.handlesCropAndRotation);
                pairs[4] = new KeyValue("sensorOrientation", info.sensorOrientation);
                pairs[5] = new KeyValue("currentTorchState", info.torchState);
                pairs[6] = new KeyValue("numberOfCameras", info.cameraCount);
                pairs[7] = new KeyValue("cameraDirection", info.cameraDirection);
                result.success(Maps.mapOf(pairs));
                break;
            }
            case 27: {
                Exception e = (Exception) this.first;
                CallResult result = (CallResult) this.second;
                // Each of the three scanner exception types maps to its own error code; any other
                // exception gets the generic code.
                if (e instanceof ScannerAlreadyStartedException) {
                    result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                } else if (e instanceof CameraOpenException) {
                    result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                } else if (e instanceof NoCameraAvailableException) {
                    result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                } else {
                    result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
                break;
            }
            case 28: {
                CameraHandle camera = (CameraHandle) this.first;
                b0_2 observer = (b0_2) this.second;

                // Removes the observer from the camera info's state data.
                camera.getCameraInfo().getStateData().removeObserver(observer);
                break;
            }
            default: {
                ControlHandle controlHandle = (ControlHandle) this.first;
                StateListener listener = (StateListener) this.second;

                // Adds the listener to the control obtained from the handle.
                controlHandle.getControl().addListener(listener);
                break;
            }
        }
    }
}
