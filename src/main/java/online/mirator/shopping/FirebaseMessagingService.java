/*
 * Turns incoming Firebase Cloud Messaging messages into local system notifications.
 * onMessageReceived handles the two payload kinds separately: a data payload is parsed for its
 * "main_picture" entry, and a notification payload supplies the title, body and click action
 * passed to sendNotification. sendNotification chooses the activity to open from the click action,
 * builds the notification on the "offers" channel and posts it.
 */
package online.mirator.shopping;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "FirebaseMessagingServic";
    /**
     * Overwritten by each data message that has a "main_picture" key; otherwise it keeps the value
     * from the last such message.
     */
    String extra_information;
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            try {
                // getString throws JSONException when "main_picture" is absent. The catch below
                // only prints the stack trace, so the notification step after it still runs.
                JSONObject json = new JSONObject(remoteMessage.getData());

                extra_information = json.getString("main_picture");

                Log.d(TAG, "onMessageReceived: \n" +
                        "Extra Information: " + extra_information);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This check is independent of the data branch, so a message carrying both payloads goes
        // through both steps, and a data-only message posts no notification.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            String click_action = remoteMessage.getNotification().getClickAction();

            Log.d(TAG, "Message Notification Title: " + title);
            Log.d(TAG, "Message Notification Body: " + body);
            Log.d(TAG, "Message Notification click_action: " + click_action);

            sendNotification(title, body, click_action);

        }
    }


    @Override
    public void onDeletedMessages() {

    }

    private void sendNotification(String title, String messageBody, String click_action) {
        Intent intent;

        // A null click action is mapped to "" because a switch on a null String throws
        // NullPointerException.
        switch (click_action == null ? "" : click_action) {
            // Only the exact action "LULU" opens MainActivity. Any other value, or none, opens
            // Splash_Screen.
            case "LULU":
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP: if the target activity is already in the task, the activities above
                // it are closed and it comes to the front instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                intent = new Intent(this, Splash_Screen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }
        // FLAG_ONE_SHOT lets this PendingIntent fire only once. Every call uses request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;

        notificationBuilder = new NotificationCompat.Builder(this, "offers");
        // Both branches set the same sound, texts, auto-cancel and tap action; they differ only in
        // the small icon.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // small icon for Lollipop and later

            notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);


            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // Android 8.0 and later drop a notification whose channel doesn't exist.
            notificationManager.createNotificationChannel(new NotificationChannel("offers", "Offers", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is fixed at 0, so a new notification replaces one still on screen instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
