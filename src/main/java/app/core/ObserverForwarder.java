/*
 * Passes each value received by a straight to the wrapped SwitchFunction's invoke and discards its
 * return value.
 */
package app.core;

import androidx.lifecycle.b0_2;

public final class ObserverForwarder implements b0_2 {
    public final SwitchFunction wrapped;
    public ObserverForwarder(SwitchFunction wrapped) {
        this.wrapped = wrapped;
    }
    @Override
    public void a(Object obj) {
        wrapped.invoke(obj);
    }
}
