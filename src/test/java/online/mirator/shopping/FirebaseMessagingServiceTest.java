/*
 * Drives the app's messaging service by calling onMessageReceived directly, then reads what it
 * posted from Robolectric's shadow notification manager. Each message has one data key and,
 * optionally, a notification part. The tests check the posted title, text, icon and channel, which
 * activity a tap starts, that a repeat replaces the earlier notification rather than adding one,
 * and that data-only messages post nothing.
 */
package online.mirator.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh service and an
     * empty notification list.
     */
    private final FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
    private final ShadowNotificationManager shown = shadowOf(service.getSystemService(NotificationManager.class));

    /**
     * A null title leaves out the notification part, which gives a data-only message. Otherwise
     * the body is built from the title, so "Sale" gives "Body of Sale".
     */
    private void receive(String data, String title, String clickAction) {
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap(data, "x"),
                title == null ? null : new RemoteMessage.Notification(title, "Body of " + title, clickAction)));
    }

    /**
     * Reads only the first posted notification, so it throws when nothing was posted, and returns
     * the class of the activity its tap intent would start.
     */
    private String tapOpens() {
        return shadowOf(shown.getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void notificationWithLuluOpensStoreList() {
        receive("main_picture", "Sale", "LULU");
        Notification notification = shown.getNotification(0);
        assertEquals("Sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body of Sale", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        assertEquals(MainActivity.class.getName(), tapOpens());
    }

    @Test
    public void otherOrNoClickActionOpensSplashAndReplacesTheLastNotification() {
        receive("kind", "First", "OTHER");
        assertEquals(Splash_Screen.class.getName(), tapOpens());
        // This is the same data key a second time. Having one notification afterwards shows that
        // it replaced the first, and a null click action falls back to the splash screen just as
        // "OTHER" does.
        receive("kind", "Second", null);
        assertEquals(1, shown.size());
        assertEquals("Second", shown.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Splash_Screen.class.getName(), tapOpens());
    }

    @Test
    public void dataOnlyMessagesRaiseNone() {
        receive("main_picture", null, null);
        receive("kind", null, null);
        assertEquals(0, shown.size());
    }
}
