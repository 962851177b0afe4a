/*
 * Checked error for when no camera is there to use.
 */
package scanner;

public class NoCameraAvailableException extends Exception {
}
