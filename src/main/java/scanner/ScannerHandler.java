package scanner;

import method.CallResult;

public final class ScannerHandler {
    /** The call waiting for the next scan. */
    public CallResult pendingResult;
}
