/*
 * Unchecked exception built from a message, a cause, or both.
 */
package app.core;

import android.os.Parcel;

public class ParcelException extends RuntimeException {

    public ParcelException(String msg, Parcel in) {
        // Appends the parcel's read position and data size, so "bad tag" becomes "bad tag Parcel:
        // pos=12 size=40".
        super(msg +
                " Parcel: pos=" + in.dataPosition() +
                " size=" + in.dataSize());
    }

    public ParcelException() {
    }

    public ParcelException(String message) {
        super(message.toString());
    }

    public ParcelException(String message, int code) {
        super(message);
    }

    public ParcelException(Throwable cause) {
        super(cause);
    }

    public ParcelException(String message, Throwable cause) {
        super(message, cause);
    }
}
