/*
 * Keeps a single saved article in the "App_PrefID" preferences: its title, data, image URL and the
 * save time. Each save overwrites the same four keys, so only the latest article remains.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SavedArticleStore {

    public final Context context;

    public SavedArticleStore(Context context) {

        this.context = context;

    }

    public static String getCurrentTimestamp() {

        Date d = Calendar.getInstance().getTime();
        // hh with aa gives a 12-hour clock with an AM/PM marker, so 13:05:09 GMT is written as
        // "01:05:09 PM".
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);

    }

    public void saveArticle(String title, String article_data, String imageUrl) {

        SharedPreferences articlePrefs = context.getSharedPreferences("App_PrefID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = articlePrefs.edit();
        editor.putString("titlekey", title);
        editor.putString("timestampkey", getCurrentTimestamp());
        editor.putString("article_datakey", article_data);
        editor.putString("imagekey", imageUrl);
        // apply() queues the write in the background; the commit() after it writes the same edits
        // synchronously and blocks until they are stored.
        editor.apply();
        editor.commit();
        // Logs at error level with the package name after each save.
        Log.e("save_SharedPreference", " saved : " + context.getPackageName());

    }


}
