/*
 * Checks the splash activity's timing on the main looper's clock. An animation must be set on
 * animimg by create, and 3000 ms after creation the store list must start and the splash must
 * finish, but not 1 ms earlier. A second test destroys the splash first and expects no activity to
 * start.
 */
package online.mirator.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void splashAnimatesThenOpensStoreListAfter3000msAndFinishes() {
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class).create();
        // This clock reading is the base for the 3000 ms delay, so the waits below are measured
        // from it rather than from the time when idling begins.
        long created = SystemClock.uptimeMillis();
        Splash_Screen splash = controller.get();
        assertNotNull(splash.animimg.getAnimation());
        controller.start().resume().visible(); // the animation's frames move the clock on

        // Idles until 1 ms before the 3000 ms mark. For example, if start-up moved the clock on by
        // 40 ms, this waits 2959 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last millisecond reaches exactly 3000 ms after create, when the start must happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        // The splash is destroyed right after setup, so when 3000 ms pass the delayed start must
        // open nothing.
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
