package pipeline;

import java.util.List;

/** One camera's entry: its ids and its info. */
public final class CameraEntry {
    public final List ids;
    public final Object info;

    public CameraEntry(List ids, Object info) {
        this.ids = ids;
        this.info = info;
    }

    @Override
    public String toString() {
        return "CameraEntry" + ids;
    }
}
