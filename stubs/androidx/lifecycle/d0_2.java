// Stand-in for the lifecycle library's task type, under the name the code uses.
package androidx.lifecycle;

public interface d0_2 {
    void run();
}
