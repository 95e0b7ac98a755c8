/*
 * Runs a ClockController with ninety seconds a side, so "01:30", in real time. It checks that only
 * the side to move loses seconds, that switchSides moves the countdown to the other side, and that
 * stopTimers freezes both.
 */
package clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The game clock as Main drives it through ClockController. Waits are generous so that a busy
 * machine only makes the test slower.
 */
public class ClockControllerTest {

    /**
     * Polls every 10 ms until the value leaves from, giving up after 15 seconds. It returns the
     * elapsed milliseconds either way, so a clock that never ticks fails on the next assertion
     * instead of hanging.
     */
    private static long waitForTick(java.util.function.IntSupplier time, int from) throws InterruptedException {
        long start = System.nanoTime();
        while (time.getAsInt() == from && System.nanoTime() - start < 15_000_000_000L) {
            Thread.sleep(10);
        }
        return (System.nanoTime() - start) / 1_000_000;
    }

    @Test
    public void countsDownTheSideToMoveAndStops() throws InterruptedException {
        ClockController clock = new ClockController();
        clock.initialize(90, 90, 90);
        assertEquals("01:30", clock.getTime1());
        assertTrue(clock.startTimers());

        long waited = waitForTick(clock::getTimeLeft1, 90);
        assertEquals("01:29", clock.getTime1());
        assertTrue("a second passes first, waited " + waited + " ms", waited >= 900);
        assertEquals("01:30", clock.getTime2());

        clock.switchSides();
        int white = clock.getTimeLeft1();
        waitForTick(clock::getTimeLeft2, 90);
        assertEquals("01:29", clock.getTime2());
        assertEquals(white, clock.getTimeLeft1());

        clock.stopTimers();
        String t1 = clock.getTime1();
        String t2 = clock.getTime2();
        // 1.5 s is longer than one tick, so a clock still running would show at least one more
        // second gone.
        Thread.sleep(1500);
        assertEquals(t1, clock.getTime1());
        assertEquals(t2, clock.getTime2());
    }
}
