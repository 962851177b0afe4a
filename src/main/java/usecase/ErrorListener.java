/*
 * Callback given a session setup and the setup error it raised.
 */
package usecase;

public interface ErrorListener {
    void onError(SessionSetup setup, SetupError error);
}
