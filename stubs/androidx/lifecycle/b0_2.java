// Stand-in for the lifecycle library's observer, under the name the code uses.
package androidx.lifecycle;

public interface b0_2 {
    void a(Object value);
}
