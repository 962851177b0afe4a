/*
 * A checked exception carrying a camera access failure as its cause.
 */
package compat;

public class CameraAccessError extends Exception {
    public CameraAccessError(Throwable cause) {
        super(cause);
    }
}
