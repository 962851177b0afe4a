/*
 * Checked error for a start request while the scanner already runs.
 */
package scanner;

public class ScannerAlreadyStartedException extends Exception {
}
