/*
 * Handles incoming push messages. A notification payload only plays a sound. A data payload is
 * saved as an article, broadcast locally to the main screen, and shown as a system notification
 * with or without an image. The same intent serves as the local broadcast and, once its flags are
 * set, as the notification's intent, so both carry the same extras. Timestamps are in GMT.
 */
package quavidor.cawaaleict.com.NotificationPackage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.NotificationHelper;
import app.util.SavedArticleStore;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public NotificationHelper notificationHelper;

    /**
     * Formats the current time in GMT as yyyy-MM-dd HH:mm:ss; for example, five seconds past 14:05
     * UTC gives a string ending in 14:05:05. A new formatter is built on each call, so no
     * SimpleDateFormat, which is not thread-safe, is shared.
     */
    public static String getTimestamp() {

        Calendar calendar = Calendar.getInstance();

        Date date = calendar.getTime();

         final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            // Both branches of showNotification play the notification sound, whether the app is in
            // the foreground or in the background.
            showNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            // A single message can carry both payload kinds, so the two checks run independently
            // of each other.
            try {
                handleDataMessage(remoteMessage);
            } catch (Exception e) {
            }
        }
    }

    public final void showNotification(String message) {

        if (!NotificationHelper.isAppInBackground(getApplicationContext())) {

            // app is in foreground
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());

            notificationHelper.playNotificationSound();
        } else {

            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());

            notificationHelper.playNotificationSound();
        }
    }

    /**
     * Reads headline, image_link and article_info from the data map, and keys that are absent come
     * back as null. Order: the article is stored, then the local broadcast is sent, then the
     * system notification is shown.
     */
    public final void handleDataMessage(RemoteMessage message) {

        try {

            String newPromoTitle = message.getData().get("headline");

            String promoImageLink = message.getData().get("image_link");

            String timestamp = getTimestamp();

            String articleInfo = message.getData().get("article_info");

            SavedArticleStore savedArticleStore = new SavedArticleStore(this);

            savedArticleStore.saveArticle(newPromoTitle,articleInfo,promoImageLink);

            Intent broadcastIntent = new Intent();

            broadcastIntent.setAction("NOTIFY_NEW_PROMO");

            // Position 2 is the page MainActivity switches to when it receives this broadcast.
            broadcastIntent.putExtra("position", 2);

            broadcastIntent.putExtra("title", newPromoTitle);

            broadcastIntent.putExtra("timestamp", timestamp);

            broadcastIntent.putExtra("article_data", articleInfo);

            broadcastIntent.putExtra("image", promoImageLink);

            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);

            // A null or empty image link selects the text-only notification. Any other value is
            // passed on as the image source.
            if (TextUtils.isEmpty(promoImageLink)) {

                showSimpleNotification(getApplicationContext(), newPromoTitle, articleInfo, timestamp, broadcastIntent);
            } else {

                showImageNotification(getApplicationContext(), newPromoTitle, articleInfo,timestamp, broadcastIntent, promoImageLink);
            }
        } catch (Exception e) {

            System.out.println("in 2nd CATCH");

        }
    }

    /**
     * Showing notification with text only
     */
    public final void showSimpleNotification(Context context, String newPromoTitle, String articleInfo, String timestamp, Intent broadcastIntent) {

        // Stored in the field, replacing the helper from any earlier message.
        notificationHelper = new NotificationHelper(context);

        // If this intent is used to start an activity, NEW_TASK allows that from a service context
        // and CLEAR_TASK replaces the task's existing activities.
        broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notificationHelper.showNotification(newPromoTitle, articleInfo, timestamp, broadcastIntent);

    }

    /**
     * Showing notification with text and image
     */
    public final void showImageNotification(Context context, String newPromoTitle, String articleInfo, String timestamp, Intent broadcastIntent, String promoImageLink) {
        notificationHelper = new NotificationHelper(context);

        broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notificationHelper.showNotification(newPromoTitle, articleInfo, timestamp, broadcastIntent, promoImageLink);
    }

}
