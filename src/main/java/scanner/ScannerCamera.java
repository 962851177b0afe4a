/*
 * Holds the use case that the scanner's camera runs, once one is set.
 */
package scanner;

import pipeline.UseCaseBase;

public final class ScannerCamera {
    public UseCaseBase useCase;
}
