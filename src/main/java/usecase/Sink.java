/*
 * Receives values pushed to it, one call per value.
 */
package usecase;

public interface Sink {
    void post(Object value);
}
