package dualprocessing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import processing.ReleaseCallback;

/** Runs when the camera is done with an input surface: releases it and counts the input down. */
public final class DualReleaseCallback extends ReleaseCallback {
    public DualReleaseCallback(DualSurfaceProcessor processor, SurfaceTexture texture, Surface surface) {
        super(processor, null, texture, surface);
    }
}
