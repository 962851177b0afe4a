package usecase;

import android.util.Size;

public interface OutputConfigBuilder {
    void setRotation(int rotation);

    void setResolution(Size resolution);
}
