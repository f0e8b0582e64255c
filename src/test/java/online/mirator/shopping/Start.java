/*
 * Runs the app's start-up path on the JVM. It builds the splash, advances the main looper by 3000
 * ms so the splash starts the store list, and then builds MainActivity from that very intent. It
 * prints the activity's name and title, then each store button's label, skipping the column's
 * first child, which is not a button.
 */
package online.mirator.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, as its host does it: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        MainActivity stores = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println(stores.getLocalClassName() + ", " + stores.getTitle() + ":");
        ViewGroup column = (ViewGroup) stores.findViewById(R.id.my_template).getParent();
        for (int i = 1; i < column.getChildCount(); i++) {
            System.out.println("  [" + ((Button) column.getChildAt(i)).getText() + "]");
        }
    }
}
