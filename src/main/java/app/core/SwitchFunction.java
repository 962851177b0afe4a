/*
 * In invoke, casts target to the type that kind selects and acts on the value. Kind 0 stores it
 * into a MediatorData, 1 returns a CameraRuntime's closeResult, 2 applies it as a new target
 * rotation to a ScannerCamera's use case, 3 renders it as a collection element, and any other kind
 * completes a CompletionSignal. Kinds 1 and 3 return their own result; the rest return
 * UnitValue.INSTANCE.
 */
package app.core;

import android.util.Size;

import java.util.Objects;

import base.UnitValue;

import app.camera.CameraOrientationUtil;

import collections.BaseCollection;

import coroutines.CompletionSignal;
import coroutines.CompletionSource;

import functions.ValueFunction;

import pipeline.CameraRuntime;
import pipeline.UseCaseBase;

import scanner.ScannerCamera;

import usecase.CameraHandle;
import usecase.ConfigBuilder;
import usecase.OutputConfig;

// Function whose behaviour is picked by kind and applied to the captured target.
public final class SwitchFunction implements ValueFunction {

    public final int kind;
    public final Object target;

    /**
     * Always sets kind 4, so invoke takes the default branch and completes the given signal.
     */
    public SwitchFunction(CompletionSignal signal, CompletionSource source) {
        this.kind = 4;
        this.target = signal;
    }
    public SwitchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                MediatorData mediator = (MediatorData) this.target;
                // Throws NullPointerException when the owner is null.
                Objects.requireNonNull(mediator.owner);
                mediator.setData(obj);
                return UnitValue.INSTANCE;
            }
            case 1: {
                CameraRuntime runtime = (CameraRuntime) this.target;
                return runtime.closeResult;
            }
            case 2: {
                ScannerCamera scannerCamera = (ScannerCamera) this.target;
                int rotationValue = (int) obj;

                UseCaseBase useCase = scannerCamera.useCase;
                if (useCase == null) {
                    break;
                }
                // -1 means no rotation is set. When the current config already holds this
                // rotation, the update is skipped.
                int rotation = useCase.currentConfig.getRotation(-1);
                if (rotation != -1 && rotation == rotationValue) {
                    break;
                }

                ConfigBuilder builder = useCase.getConfigBuilder(useCase.useCaseConfig);
                OutputConfig config = builder.getConfig();
                int current = config.getRotation(-1);

                if (current == -1 || current != rotationValue) {
                    builder.setRotation(rotationValue);
                }

                // A quarter-turn change swaps the target resolution's width and height. ROTATION_0
                // to ROTATION_90 gives |90−0|%180 = 90, so 640x480 becomes 480x640; ROTATION_90 to
                // ROTATION_270 gives 180%180 = 0 and keeps it.
                if (current != -1 && rotationValue != -1 && current != rotationValue) {
                    int oldSurfaceRotationValue = CameraOrientationUtil.surfaceRotationToDegrees(current);
                    int newSurfaceRotationValue = CameraOrientationUtil.surfaceRotationToDegrees(rotationValue);
                    if (Math.abs(newSurfaceRotationValue - oldSurfaceRotationValue) % 180 == 90) {
                        Size targetResolution = (Size) config.retrieve(OutputConfig.TARGET_RESOLUTION, null);
                        if (targetResolution != null) {
                            builder.setResolution(new Size(targetResolution.getHeight(), targetResolution.getWidth()));
                        }
                    }
                }

                useCase.useCaseConfig = builder.getConfig();
                CameraHandle camera = useCase.getCamera();
                // Without an attached camera, the use-case config is used as is; otherwise it is
                // merged with the camera info and the extended and camera configs. notifyUpdated
                // runs only after currentConfig is replaced.
                if (camera == null) {
                    useCase.currentConfig = useCase.useCaseConfig;
                } else {
                    useCase.currentConfig = useCase.mergeConfigs(camera.getCameraInfo(), useCase.extendedConfig, useCase.cameraConfig);
                }
                useCase.notifyUpdated();
                break;
            }
            case 3: {
                BaseCollection collection = (BaseCollection) this.target;
                // Compares by identity, so a collection that contains itself prints a marker
                // instead of recursing into its own string form.
                return obj == collection ? "(this Collection)" : String.valueOf(obj);
            }
            default: {
                CompletionSignal signal = (CompletionSignal) this.target;
                signal.complete(null);
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
