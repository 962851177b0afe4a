package model;

/** What the scanner answers once it has started. */
public final class StartInfo {
    public long textureId;
    public double width;
    public double height;
    public int naturalOrientation;
    public boolean handlesCropAndRotation;
    public int sensorOrientation;
    public int torchState;
    public int cameraCount;
    public int cameraDirection;
}
