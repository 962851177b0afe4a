// Stand-in for the lifecycle library's live value, under the name the code uses.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A value with observers: each value set is handed to every observer. */
public class a0_2 {
    public final List<b0_2> observers = new CopyOnWriteArrayList<>();
    public int activeCount;
    public Object value;

    /** Adds an observer for good. */
    public void f(b0_2 observer) {
        observers.add(observer);
        if (++activeCount == 1) {
            onActive();
        }
    }

    public void removeObserver(b0_2 observer) {
        if (observers.remove(observer) && --activeCount == 0) {
            onInactive();
        }
    }

    public void setData(Object value) {
        this.value = value;
        for (b0_2 observer : observers) {
            observer.a(value);
        }
    }

    /** Called when the first observer comes. */
    protected void onActive() {
    }

    /** Called when the last observer goes. */
    protected void onInactive() {
    }
}
