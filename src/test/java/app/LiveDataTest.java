/*
 * Checks how TaskRunnable kind 0 joins sources to a MediatorData, including the refusals for a
 * repeated or null source, and that kind 1 counts a latch down even when its task throws. No
 * Android classes are touched, so it runs without Robolectric.
 */
package app;

import static org.junit.Assert.*;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import app.core.MediatorData;
import app.core.SwitchFunction;
import app.core.TaskRunnable;

public class LiveDataTest {
    @Test
    public void mediatorFollowsItsSources() {
        MediatorData mediator = new MediatorData(this);
        a0_2 early = new a0_2();
        a0_2 late = new a0_2();
        // early is added before any observer, late after one is removed and another added; both
        // still forward, so values arrive in the order they are set.
        new TaskRunnable(0, mediator, early).run();
        List<Object> seen = new ArrayList<>();
        b0_2 first = seen::add;
        mediator.f(first);
        // Adding and then removing first leaves no trace; only the second observer records.
        mediator.removeObserver(first);
        mediator.f(seen::add);
        new TaskRunnable(0, mediator, late).run();
        early.setData("e");
        late.setData(1);
        late.setData(2);
        assertEquals(Arrays.asList("e", 1, 2), seen);

        // Adding late a second time is refused, since the mediator already follows it.
        Exception again = assertThrows(IllegalArgumentException.class, () -> new TaskRunnable(0, mediator, late).run());
        assertEquals("This source was already added with the different observer", again.getMessage());
        Exception none = assertThrows(NullPointerException.class, () -> new TaskRunnable(0, mediator, null).run());
        assertEquals("source cannot be null", none.getMessage());
        // SwitchFunction kind 0 over a mediator built with null throws NullPointerException when
        // invoked.
        assertThrows(NullPointerException.class, () -> new SwitchFunction(0, new MediatorData(null)).invoke(1));
    }

    @Test
    public void taskCountsDownEvenWhenItThrows() {
        CountDownLatch latch = new CountDownLatch(3);
        // The latch starts at 3: the first run counts twice, once in the task and once in the
        // runnable, and the failing run still counts once, reaching zero.
        new TaskRunnable(1, (d0_2) latch::countDown, latch).run();
        d0_2 failing = () -> {
            throw new IllegalStateException();
        };
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(1, failing, latch).run());
        assertEquals(0, latch.getCount());
    }
}
