/*
 * Notified with each request for an input surface.
 */
package pipeline;

public interface RequestListener {
    void onRequest(OutputRequest request);
}
