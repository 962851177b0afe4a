package app.core;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.z_2;

import linked.LinkedEntryMap;
import linked.MapEntry;

/** A live value that follows other live values, its sources (TaskRunnable kind 0 adds them). */
public class MediatorData extends a0_2 {
    public final LinkedEntryMap sources = new LinkedEntryMap();
    public final Object owner;

    public MediatorData(Object owner) {
        this.owner = owner;
    }

    /** Sources added before the first observer are plugged once it comes. */
    @Override
    protected void onActive() {
        for (MapEntry entry = sources.head; entry != null; entry = entry.next) {
            z_2 source = (z_2) entry.value;
            source.a.f(source);
        }
    }

    /** Without observers it stops following its sources, until the next first observer. */
    @Override
    protected void onInactive() {
        for (MapEntry entry = sources.head; entry != null; entry = entry.next) {
            z_2 source = (z_2) entry.value;
            source.a.removeObserver(source);
        }
    }
}
