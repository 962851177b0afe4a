// Stand-in for the lifecycle library's mediator source, under the name the code uses.
package androidx.lifecycle;

/** A mediator's source: passes each value of the source on to the observer b. */
public final class z_2 implements b0_2 {
    public final a0_2 a;
    public final b0_2 b;

    public z_2(a0_2 source, b0_2 observer) {
        this.a = source;
        this.b = observer;
    }

    @Override
    public void a(Object value) {
        b.a(value);
    }
}
