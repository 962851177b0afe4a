/*
 * Prints the results of a few calls instead of asserting them: two rotation helpers, a
 * MediatorData forwarding its source's value to an observer, and a scanner answering its pending
 * call. Robolectric supplies the Surface constants and Android classes these calls need.
 */
package app;

import android.view.Surface;

import androidx.lifecycle.a0_2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraOrientationUtil;
import app.core.MediatorData;
import app.core.TaskRunnable;
import method.CallResult;
import scanner.ScannerHandler;

/** The example run (not a test): makes a few calls as a caller would and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // Opposite-facing with sensor 90 and surface 270 gives 180, the case CoreTest asserts.
        System.out.println("sensor 90, surface 270, mirrored: " + CameraOrientationUtil.getRelativeImageRotation(270, 90, true));
        System.out.println("ROTATION_270 in degrees: " + CameraOrientationUtil.surfaceRotationToDegrees(Surface.ROTATION_270));

        MediatorData mediator = new MediatorData("example");
        // The observer is added before kind 0 joins the source, and the later setData still
        // reaches the print.
        mediator.f(value -> System.out.println("mediator got: " + value));
        a0_2 source = new a0_2();
        new TaskRunnable(0, mediator, source).run();
        source.setData("a value of its source");

        ScannerHandler scanner = new ScannerHandler();
        scanner.pendingResult = new CallResult() {
            @Override
            public void success(Object result) {
                System.out.println("scan answer: " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("scan error: " + code + " " + message);
            }
        };
        // Kind 24 answers the pending call with a 'barcode' result, so success prints, not error.
        new TaskRunnable(24, scanner, List.of("4006381333931")).run();
    }
}
