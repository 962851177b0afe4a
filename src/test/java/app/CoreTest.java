/*
 * Checks static helpers one by one: CameraOrientationUtil's rotation math and its log line,
 * AndroidUtils' application context and main handler, ParcelException's message and how
 * ArrayCollection prints itself. Robolectric provides the main looper, the application context and
 * the captured log these rely on.
 */
package app;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.camera.CameraOrientationUtil;
import app.core.AndroidUtils;
import app.core.ParcelException;
import collections.ArrayCollection;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @Test
    public void relativeImageRotationIsLoggedWhenVerbose() {
        // Verbose logging is switched on for the tag so the helper's log line can be read back.
        ShadowLog.setLoggable("CameraOrientationUtil", Log.VERBOSE);
        // Both expected results fit (90 - 270 + 360) % 360 = 180 when opposite-facing and (90 +
        // 270) % 360 = 0 otherwise.
        assertEquals(180, CameraOrientationUtil.getRelativeImageRotation(270, 90, true));
        assertEquals(0, CameraOrientationUtil.getRelativeImageRotation(270, 90, false));
        assertTrue(ShadowLog.getLogsForTag("CameraOrientationUtil").get(0).msg.endsWith("isOppositeFacing=true, result=180"));
    }

    @Test
    public void surfaceRotationToDegrees() {
        // Rotations 0 to 3 map to 0, 90, 180 and 270 degrees; any other value throws and names
        // itself in the message.
        for (int rotation = 0; rotation < 4; rotation++) {
            assertEquals(90 * rotation, CameraOrientationUtil.surfaceRotationToDegrees(rotation));
        }
        Exception e = assertThrows(IllegalArgumentException.class, () -> CameraOrientationUtil.surfaceRotationToDegrees(7));
        assertEquals("Unsupported surface rotation: 7", e.getMessage());
    }

    @Test
    public void safeApplicationContextKeepsTheAttributionTag() {
        // A tagged context lets the test see that the helper's application context keeps the tag.
        Context tagged = RuntimeEnvironment.getApplication().createAttributionContext("scan");
        assertEquals("scan", AndroidUtils.getSafeApplicationContext(tagged).getAttributionTag());
    }

    @Test
    public void mainHandlerIsOneOnTheMainLooper() {
        Handler handler = AndroidUtils.getMainHandler();
        assertSame(Looper.getMainLooper(), handler.getLooper());
        // The same handler on the second call shows it is made once and reused.
        assertSame(handler, AndroidUtils.getMainHandler());
    }

    @Test
    public void parcelExceptionNamesPositionAndSize() {
        Parcel parcel = Parcel.obtain();
        // One long takes 8 bytes, so moving the position to 4 gives 'pos=4 size=8' after the
        // caller's message.
        parcel.writeLong(1);
        parcel.setDataPosition(4);
        assertEquals("bad Parcel: pos=4 size=8", new ParcelException("bad", parcel).getMessage());
    }

    @Test
    public void collectionPrintsItself() {
        Object[] items = {"a", null};
        ArrayCollection collection = new ArrayCollection(items);
        // Putting the collection into its own array after construction checks both that the array
        // is shared, not copied, and that printing stops at '(this Collection)' instead of
        // recursing.
        items[1] = collection;
        assertEquals("[a, (this Collection)]", collection.toString());
    }
}
