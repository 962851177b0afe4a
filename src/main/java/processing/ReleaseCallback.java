package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.core.TaskRunnable;

import consumer.ValueConsumer;

import pipeline.OutputRequest;

/** Runs when the camera is done with an input surface: releases it and counts the input down. */
public class ReleaseCallback implements ValueConsumer {
    public final SurfaceProcessor processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public ReleaseCallback(SurfaceProcessor processor, OutputRequest request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object value) {
        new TaskRunnable(10, surface, texture).run();
        processor.inputCount--;
    }
}
