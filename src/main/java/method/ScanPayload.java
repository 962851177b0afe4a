package method;

import java.util.List;

/** One scan's result: its barcodes. */
public final class ScanPayload {
    public final List barcodes;

    public ScanPayload(List barcodes) {
        this.barcodes = barcodes;
    }
}
