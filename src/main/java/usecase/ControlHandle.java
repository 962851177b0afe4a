package usecase;

import java.util.ArrayList;
import java.util.List;

/** A camera's control and the listeners that follow it. */
public class ControlHandle {
    public static class Control {
        public final List<StateListener> listeners = new ArrayList<>();

        public void addListener(StateListener listener) {
            listeners.add(listener);
        }
    }

    public final Control control = new Control();

    public Control getControl() {
        return control;
    }
}
