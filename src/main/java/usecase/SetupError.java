/*
 * The errors a session setup can report to an ErrorListener.
 */
package usecase;

public enum SetupError {
    SESSION_ERROR_SURFACE_NEEDS_RESET
}
