package support;

import java.io.Serializable;

import base.KeyValue;

import collections.Maps;

import method.ScanPayload;

public final class ResultEncoder {
    /** The map that the stream sends for a scan. */
    public static Serializable encode(ScanPayload payload) {
        return Maps.mapOf(new KeyValue[] {new KeyValue("name", "barcode"), new KeyValue("data", payload.barcodes)});
    }
}
