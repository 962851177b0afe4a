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
import compat.CameraManagerWrapper;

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
import java.util.Map;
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

import monitor.PresenceMonitor;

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
import webview.ChannelApi;
import webview.InstanceRegistry;
import webview.JavaScriptChannelImpl;

// Runs one of several deferred tasks, picked by kind, on the two captured objects.
public final class TaskRunnable implements Runnable {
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
        // Kinds 0 to 28 are matched explicitly. Any other value, including negatives, runs the
        // default branch.
        switch (kind) {
            case 0: {
                MediatorData param0 = (MediatorData) first;
                a0_2 param1 = (a0_2) second;

                // A new function and forwarder are made on every run, so a source that is already
                // present never compares equal to `observer`. Adding it again always reports an
                // invalid argument.
                SwitchFunction param2 = new SwitchFunction(0, (MediatorData) this.first);

                ObserverForwarder observer = new ObserverForwarder(param2);
                if (param1 == null) {
                    Callbacks.nullArgument("source cannot be null");
                } else {
                    z_2 wrapper = new z_2(param1, observer);
                    LinkedEntryMap source = param0.sources;
                    MapEntry entry = source.getEntry(param1);
                    Object existingWrapper;

                    if (entry != null) {
                        existingWrapper = entry.value;
                    } else {
                        // Appends to the tail of the linked map, which keeps sources in insertion
                        // order. An empty map (null tail) also gets the entry as its head.
                        MapEntry extension = new MapEntry(param1, wrapper);
                        source.size++;
                        MapEntry last = source.tail;

                        if (last == null) {
                            source.head = extension;
                        } else {
                            last.next = extension;
                            extension.previous = last;
                        }

                        source.tail = extension;
                        existingWrapper = null;
                    }

                    z_2 existing = (z_2) existingWrapper;

                    if (existing != null && existing.b != observer) {
                        Callbacks.invalidArgument("This source was already added with the different observer");
                    } else if (existing == null && param0.activeCount > 0) {
                        param1.f(wrapper);
                    }
                }
                break;
            }
            case 1: {
                d0_2 task = (d0_2) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                // countDown is in finally so a waiting thread is released even if the task throws.
                // The exception still propagates.
                try {
                    task.run();
                } finally {
                    latch.countDown();
                }
                break;
            }
            case 2: {
                SurfaceProcessor h = (SurfaceProcessor) this.first;
                SurfaceOutputHandle t = (SurfaceOutputHandle) this.second;
                // The close callback is bound to this processor and handle. The surface is
                // registered with the renderer and kept under its handle.
                Surface surface = t.getSurface(h.executor, new SurfaceCloseCallback(1, h, t));
                GlRenderer oldSessionProcessorDeferrableSurface = h.renderer;
                oldSessionProcessorDeferrableSurface.registerSurface(surface);
                h.outputSurfaces.put(t, surface);
                break;
            }
            case 3: {
                SurfaceProcessor h = (SurfaceProcessor) this.first;
                OutputRequest s = (OutputRequest) this.second;
                h.inputCount++;

                GlRenderer captureNode = h.renderer;
                // Requires an initialized renderer on its GL thread, because the SurfaceTexture
                // attaches to the renderer's texture.
                GlChecks.checkInitialized(captureNode.initialized, true);
                GlChecks.checkThread(captureNode.glThread);

                int tex = captureNode.textureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(tex);
                // Buffers are sized to the requested resolution.
                surfaceTexture.setDefaultBufferSize(s.resolution.getWidth(), s.resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);

                SerialExecutor captureNodes = h.executor;
                ProcessorCallback listener = new ProcessorCallback(0, h, s);
                TransformInfo repeatingStreamConstraints;
                // Listener, executor and transform info are read and written under the request's
                // lock, so a transform set concurrently is either seen here or delivered to the
                // new listener.
                synchronized (s.lock) {
                    s.listener = listener;
                    s.listenerExecutor = captureNodes;
                    repeatingStreamConstraints = s.transformInfo;
                }
                // A transform that already exists is delivered at once on the executor, so the
                // listener does not miss it.
                if (repeatingStreamConstraints != null) {
                    captureNodes.execute(new ListenerTask(listener, repeatingStreamConstraints, 0));
                }
                s.provideSurface(surface, captureNodes, new ReleaseCallback(h, s, surfaceTexture, surface));
                // Frame callbacks arrive on the processor's handler once the surface has been
                // handed out.
                surfaceTexture.setOnFrameAvailableListener(h, h.handler);
                break;
            }
            case 4: {
                SurfaceOutputHandle param0 = (SurfaceOutputHandle) this.first;
                AtomicReference param1 = (AtomicReference) this.second;
                OutputEvent param2 = new OutputEvent(param0);
                ((ValueConsumer) param1.get()).accept(param2);
                break;
            }
            case 5: {
                DualSurfaceProcessor e = (DualSurfaceProcessor) this.first;
                OutputRequest s = (OutputRequest) this.second;
                e.inputCount++;

                DualGlRenderer captureNode = e.renderer;
                boolean isPrimary = s.primary;
                Size size = s.resolution;
                GlChecks.checkInitialized(captureNode.initialized, true);
                GlChecks.checkThread(captureNode.glThread);

                // Primary and secondary inputs each use their own texture. Only the secondary
                // texture gets a frame listener here.
                int tex = isPrimary ? captureNode.primaryTextureId : captureNode.secondaryTextureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(tex);
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);

                s.provideSurface(surface, e.executor, new DualReleaseCallback(e, surfaceTexture, surface));

                if (isPrimary) {
                    e.primaryTexture = surfaceTexture;
                } else {
                    e.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(e, e.handler);
                }
                break;
            }
            case 6: {
                DualSurfaceProcessor e = (DualSurfaceProcessor) this.first;
                SurfaceOutputHandle t = (SurfaceOutputHandle) this.second;
                Surface surface =
                        t.getSurface(e.executor, new SurfaceCloseCallback(2, e, t));
                DualGlRenderer oldOutputProcessorDeferrableSurface =
                        e.renderer;
                oldOutputProcessorDeferrableSurface.registerSurface(surface);
                e.outputSurfaces.put(t, surface);
                break;
            }
            case 7: {
                ResultListenerSet l = (ResultListenerSet) this.first;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.second;

                // Matches are collected first and removed afterwards. Removing from the set while
                // iterating over it would throw ConcurrentModificationException.
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = (HashSet) l.listeners;
                for (ResultCheck check : (HashSet<ResultCheck>) hashSet2) {
                    if (check.matches(totalCaptureResult)) {
                        hashSet.add(check);
                    }
                }
                if (!hashSet.isEmpty()) {
                    hashSet2.removeAll(hashSet);
                }
                break;
            }
            case 8: {
                CameraImpl self = (CameraImpl) this.first;
                String v = (String) this.second;

                self.debugLog("Use case " + v + " INACTIVE", null);
                LinkedHashMap linkedHashMap =
                        (LinkedHashMap) self.attachState.infoMap;
                if (linkedHashMap.containsKey(v)) {
                    AttachInfo a =
                            (AttachInfo) linkedHashMap.get(v);

                    // An inactive use case is only dropped from the map once it is also detached.
                    // The session config is recomputed even when the id is unknown.
                    a.active = false;
                    if (!a.attached) {
                        linkedHashMap.remove(v);
                    }
                }
                self.updateSessionConfig();
                break;
            }
            case 9: {
                ErrorListener t = (ErrorListener) this.first;
                SessionSetup w = (SessionSetup) this.second;
                t.onError(w, SetupError.SESSION_ERROR_SURFACE_NEEDS_RESET);
                break;
            }
            case 10: {
                Surface surface = (Surface) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                // The surface is released before the texture that backs it.
                surface.release();
                surfaceTexture.release();
                break;
            }
            case 11: {
                CameraPresenceSource s = (CameraPresenceSource) this.first;
                ResultCompleter callback = (ResultCompleter) this.second;

                try {
                    String[] cameraIds = ((CameraManagerWrapper) s.cameraManager).getCameraIds();

                    // getClass() throws NullPointerException on a null id array. requireNonNull
                    // does the same for each id.
                    cameraIds.getClass();
                    ArrayList descriptors = new ArrayList(cameraIds.length);
                    for (String id : cameraIds) {
                        String[] one = new String[1];
                        Objects.requireNonNull((Object) id);
                        one[0] = id;
                        // Each camera id becomes its own entry holding a mutable one-element list.
                        ArrayCollection singleIdArray = new ArrayCollection(one);
                        List mutableList = new ArrayList(singleIdArray);
                        CameraEntry cameraDesc = new CameraEntry(mutableList, null);
                        descriptors.add(cameraDesc);
                    }

                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + Iterables.joinToString(descriptors, null, null, null, null, 63));
                    // The source and the callback receive the same list on success. On access
                    // failure, both receive the same PresenceError.
                    s.updateData(descriptors, null);
                    callback.set(descriptors);
                } catch (CameraAccessError presenceException) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", presenceException);
                    PresenceError error = new PresenceError(presenceException);
                    s.updateData(null, error);
                    callback.setException(error);
                }
                break;
            }
            case 12: {
                OutputSurface s = (OutputSurface) this.first;
                ValueHolder b = (ValueHolder) this.second;
                // Releases the surface, clears the flag, and then closes the writer only if one is
                // held.
                s.release();
                ((AtomicBoolean) b.state).set(false);
                ImageWriter imageWriter = (ImageWriter) b.value;
                if (imageWriter != null) {
                    imageWriter.close();
                }
                break;
            }
            case 13: {
                AvailabilityState arrayList = (AvailabilityState) this.first;
                CameraPresenceSource cameraManager = (CameraPresenceSource) this.second;

                Set set = new HashSet();
                if (arrayList != null) {
                    set.addAll(arrayList.cameras);
                }
                ((PresenceMonitor) cameraManager.monitor).getClass();
                break;
            }
            case 14: {
                JavaScriptChannelImpl v = (JavaScriptChannelImpl) this.first;
                String str = (String) this.second;

                ChannelApi javaScriptChannelHostApi = v.api;
                ApiBridge api = javaScriptChannelHostApi.bridge;
                ReplyHandler repl = new ReplyHandler(2);

                // The message must be non-null. It is only sent while the channel instance is
                // registered, as a two-element list: the instance, then the message.
                Objects.requireNonNull(str);

                if (!((InstanceRegistry) api.registry).contains(v)) {
                    repl.accept(new ApiError("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", ""));
                } else {
                    Messenger messenger2 = (Messenger) api.handle;
                    ChannelCodec codec = api.codec();
                    new MessageChannel(messenger2, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null).send(Lists.listOf(v, str), new Callbacks(24, repl));
                }
                break;
            }
            case 15: {
                io.flutter.plugin.editing.i_2 editingEvent = (io.flutter.plugin.editing.i_2) this.first;
                ((Sink) this.second).post(editingEvent);
                break;
            }
            case 16: {
                CameraRuntime v = (CameraRuntime) this.first;
                ResultCompleter callback = (ResultCompleter) this.second;

                CaptureSessionImpl synchronizedCaptureSessionBaseImpl = v.session;
                SessionRegistry sessionSynchronizer = synchronizedCaptureSessionBaseImpl.synchronizer;
                // All four session collections and the pending count are cleared under one lock,
                // so no reader sees a partial reset.
                synchronized (sessionSynchronizer.lock) {
                    sessionSynchronizer.openingSessions.clear();
                    sessionSynchronizer.createdSessions.clear();
                    sessionSynchronizer.closingSessions.clear();
                    sessionSynchronizer.releasingSessions.clear();
                    sessionSynchronizer.pendingCount = 0;
                }

                synchronizedCaptureSessionBaseImpl.closeTracker.reset();

                if (v.handlerThread != null) {
                    Executor executor = v.executor;
                    if (executor instanceof CameraExecutor) {
                        CameraExecutor scheduledExecutorService = (CameraExecutor) executor;
                        Object lock = scheduledExecutorService.lock;
                        synchronized (lock) {
                            // Shutdown is checked and done under the executor's lock, so it is
                            // requested only once.
                            if (!scheduledExecutorService.service.isShutdown()) {
                                scheduledExecutorService.service.shutdown();
                            }
                        }
                    }
                    v.handlerThread.quit();
                }
                // Completes with null in every case, including when there is no handler thread.
                callback.set(null);
                break;
            }
            case 17: {
                OutputSurface s = (OutputSurface) this.first;
                OutputSurface other = (OutputSurface) this.second;

                s.release();
                // The second surface is optional.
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
                RequestListener e1 = (RequestListener) this.first;
                e1.onRequest((OutputRequest) this.second);
                break;
            }
            case 20: {
                TypefaceCallback c = (TypefaceCallback) this.first;
                c.deliver((Typeface) this.second);
                break;
            }
            case 21: {
                ValueHolder b = (ValueHolder) this.first;
                Object obj = this.second;
                StreamSink g = (StreamSink) b.value;
                // Values are dropped when no sink is held.
                if (g != null) {
                    g.success((Serializable) obj);
                }
                break;
            }
            case 22: {
                ValueHolder b = (ValueHolder) this.first;
                String str = (String) this.second;
                StreamSink g = (StreamSink) b.value;
                if (g != null) {
                    StreamHandle immutableList = g.handle;
                    // The error is only sent while the sink has not ended and is still the active
                    // one. Replaced or ended sinks stay silent.
                    if (!g.ended.get() && ((AtomicReference) immutableList.activeSink)
                            .get() == g) {
                        ChannelTarget t = (ChannelTarget) immutableList.target;
                        t.messenger.send(t.channelName, t.codec.encodeError("MOBILE_SCANNER_BARCODE_ERROR", str, null));
                    }
                }
                break;
            }
            case 23: {
                ApiBridge c = (ApiBridge) this.first;
                ScanPayload g2 = (ScanPayload) this.second;
                StreamSink h = (StreamSink) c.handle;
                if (h != null) {
                    h.success(ResultEncoder.encode(g2));
                }
                break;
            }
            case 24: {
                ScannerHandler q = (ScannerHandler) this.first;
                List list = (List) this.second;

                // The pending result is cleared even when it was already null, so each call is
                // answered at most once.
                CallResult c = q.pendingResult;
                if (c != null) {
                    KeyValue[] pairs = new KeyValue[2];
                    pairs[0] = new KeyValue("name", "barcode");
                    pairs[1] = new KeyValue("data", list);
                    Map map = Maps.mapOf(pairs);
                    c.success(map);
                }
                q.pendingResult = null;
                break;
            }
            case 25: {
                ScannerHandler q = (ScannerHandler) this.first;
                String str = (String) this.second;

                // Same rule as above: the pending result is answered at most once and then
                // cleared.
                CallResult c = q.pendingResult;
                if (c != null) {
                    c.error("MOBILE_SCANNER_BARCODE_ERROR", str, null);
                }
                q.pendingResult = null;
                break;
            }
            case 26: {
                CallResult result = (CallResult) this.first;
                StartInfo info = (StartInfo) this.second;

                // These key names are what the receiving side reads. Size is nested as a
                // width/height map.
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
                Map map = Maps.mapOf(pairs);
                result.success(map);
                break;
            }
            case 27: {
                Exception e = (Exception) this.first;
                CallResult c = (CallResult) this.second;
                // Each known scanner exception maps to its own error code. Anything else becomes
                // the generic error.
                if (e instanceof ScannerAlreadyStartedException) {
                    c.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                } else if (e instanceof CameraOpenException) {
                    c.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                } else if (e instanceof NoCameraAvailableException) {
                    c.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                } else {
                    c.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
                break;
            }
            case 28: {
                CameraHandle d0 = (CameraHandle) this.first;
                b0_2 obs = (b0_2) this.second;

                d0.getCameraInfo().getStateData().removeObserver(obs);
                break;
            }
            default: {
                ControlHandle b0 = (ControlHandle) this.first;
                StateListener obs = (StateListener) this.second;

                b0.getControl().addListener(obs);
                break;
            }
        }
    }
}
