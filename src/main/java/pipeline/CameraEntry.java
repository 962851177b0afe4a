/*
 * Holds a camera's id list and prints as "CameraEntry" followed by that list's text, e.g.
 * CameraEntry[0].
 */
package pipeline;

import java.util.List;

/** One camera's entry: its ids. */
public final class CameraEntry {
    public final List ids;

    public CameraEntry(List ids, Object info) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return "CameraEntry" + ids;
    }
}
