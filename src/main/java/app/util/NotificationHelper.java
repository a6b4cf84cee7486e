/*
 * Posts notifications built from a title, message, timestamp and target intent. showNotification
 * wraps the intent in a PendingIntent and picks a big-picture layout when an image URL passes a
 * web-URL check and downloads to a bitmap; otherwise it picks an inbox-style text layout. Both
 * builders set the same fields, turn the timestamp into the notification time, and post under
 * fixed ids, 100 for text and 101 for picture, so each new one replaces the last of its kind.
 * Static helpers check whether this package is in the foreground and parse the timestamp format.
 */
package app.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import quavidor.cawaaleict.com.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationHelper {


    /**
     * Used for the PendingIntent, the resources, the system services and the package name in the
     * sound URI.
     */
    public final Context context;

    public NotificationHelper(Context context) {

        this.context = context;

    }

    /**
     * Returns true unless this package is found in the foreground. On newer APIs it scans the
     * running processes; on older ones it checks the top activity of the most recent task.
     * Example: a process with IMPORTANCE_FOREGROUND whose pkgList holds this package yields false.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // KITKAT_WATCH is API 20, so the process scan runs on API 21 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

            List<RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            // The loop does not stop on a match; later entries cannot set the flag back to true.
            for (RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // getRunningTasks(1) returns at most the single most recent task, and get(0) expects
            // at least one task in that list.
            List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    /**
     * Parses the 24-hour "yyyy-MM-dd HH:mm:ss" form in the device's default time zone. A string
     * that does not parse, such as an empty one, returns 0.
     */
    public static long parseDateToMillis(String dateStr) {

        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        long milliseconds = 0L;
        try {

            Date date = inputFormat.parse(dateStr);

            milliseconds = date.getTime();
        } catch (ParseException e) {
        }

        return milliseconds;
    }

    /**
     * Passing a null image URL sends every call through the text-only route.
     */
    public void showNotification(String title, String message, String timestamp, Intent intent) {

        showNotification(title, message, timestamp, intent, null);

    }

    public void showNotification(String title, String message, String timestamp, Intent intent, String imageUrl) {


        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(message))
            return;

        // NEW_TASK lets the activity start from a non-Activity context; SINGLE_TOP reuses the
        // target if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_CANCEL_CURRENT with request code 0 cancels any matching earlier PendingIntent, so
        // the notification carries this intent's extras.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        final Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");


        // There are three routes. With no URL, the text layout is used and the sound is also
        // played directly. A URL that fails the check or the download gets the text layout without
        // that direct playback. A downloaded bitmap gets the picture layout.
        if (!TextUtils.isEmpty(imageUrl)) {

            // A URL is accepted only if it has more than four characters and matches
            // Patterns.WEB_URL.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {

                // Blocks the calling thread until the download finishes or fails.
                Bitmap bitmap = downloadBitmap(imageUrl);

                if (bitmap != null) {

                    buildBigPictureNotification(bitmap, mBuilder, title, message, timestamp, resultPendingIntent, alarmSound);
                } else {

                    buildTextNotification(mBuilder, title, message, timestamp, resultPendingIntent, alarmSound);

                }
            } else {
                buildTextNotification(mBuilder, title, message, timestamp, resultPendingIntent, alarmSound);
            }
        } else {

            buildTextNotification(mBuilder, title, message, timestamp, resultPendingIntent, alarmSound);

            // Playing notification sound
            playNotificationSound();
        }
    }


    /**
     * Uses InboxStyle with the message as its single line and posts under id 100.
     */
    public final void buildTextNotification(NotificationCompat.Builder mBuilder, String title, String message, String timestamp, PendingIntent resultPendingIntent, Uri alarmSound) {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);

        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setTicker(title);
        // This 0 is overwritten by the setWhen below, so the final time is the parsed timestamp,
        // or 0 if parsing failed.
        mBuilder.setWhen(0L);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(title);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setSound(alarmSound);
        mBuilder.setStyle(inboxStyle);
        mBuilder.setWhen(parseDateToMillis(timestamp));
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        // The launcher drawable is decoded into a new large-icon bitmap on every call.
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        mBuilder.setContentText(message);
        Notification notification = mBuilder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 100 makes each text notification replace the previous one.
        notificationManager.notify(100, notification);

    }

    /**
     * Builds the picture layout around the downloaded bitmap and posts it under id 101.
     */
    public final void buildBigPictureNotification(Bitmap bitmap, NotificationCompat.Builder mBuilder, String title, String message, String timestamp, PendingIntent resultPendingIntent, Uri alarmSound) {

        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

        bigPictureStyle.setBigContentTitle(title);
        // The summary drops the HTML markup, so "<b>Hi</b>" shows as "Hi"; the content text set
        // below keeps the raw message.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);


        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setTicker(title);
        mBuilder.setWhen(0L);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(title);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setSound(alarmSound);

        mBuilder.setStyle(bigPictureStyle);

        mBuilder.setWhen(parseDateToMillis(timestamp));
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        mBuilder.setContentText(message);

        Notification notification = mBuilder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 101 differs from the text id 100, so a picture and a text notification can be shown
        // together.
        notificationManager.notify(101, notification);

    }


    /**
     * Downloading push notification image before displaying it in
     * the notification tray
     */
    public final Bitmap downloadBitmap(String imageUrl) {

        // The bitmap stays null when connecting throws an IOException or when the stream cannot be
        // decoded; showNotification then falls back to the text layout.
        Bitmap bitmap = null;

        try {

            // Download Image from URL
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();

            // Decode Bitmap
            bitmap = BitmapFactory.decodeStream(connection.getInputStream());

        } catch (IOException e) {
        }

        return bitmap;

    }

    /**
     * Playing notification sound
     */
    public void playNotificationSound() {

        // Any exception, including one from a null ringtone, is caught, so playback failure has no
        // effect on the posted notification.
        try {

            // This is the same resource URI that showNotification sets as the notification sound.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");

            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);

            r.play();

        } catch (Exception e) {
        }
    }


}
