/*
 * Checked error for a camera that fails to open.
 */
package scanner;

public class CameraOpenException extends Exception {
}
