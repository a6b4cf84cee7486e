/*
 * Passes RemoteMessage payloads straight to MyFirebaseMessagingService and checks what it leaves
 * behind: the saved title, the NOTIFY_NEW_PROMO local broadcasts that a receiver from setUp
 * collects, notifications read back by id, and media players created for the sound. Data payloads
 * carry headline and article_info, and optionally image_link. A payload with gcm.n.e set is
 * handled as a notification payload.
 */
package quavidor.cawaaleict.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import quavidor.cawaaleict.com.NotificationPackage.MyFirebaseMessagingService;

/** A push message. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Context context;
    private MyFirebaseMessagingService service;
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Every matching broadcast is added to the list, so tests can count them and read their
        // extras.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("NOTIFY_NEW_PROMO"));
    }

    private RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at
        // i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private Notification posted(int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when no notification with that id has been posted.
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void dataPayloadSavesTheArticleBroadcastsAndPostsATextNotification() {
        service.onMessageReceived(message("headline", "Weekend offer", "article_info", "Double data"));
        TestSupport.idle(100);

        assertEquals("Weekend offer", context.getSharedPreferences("App_PrefID", 0).getString("titlekey", null));
        assertEquals(1, broadcasts.size());
        // Data payloads are expected to broadcast position 2; the default of 0 makes a missing
        // extra fail the check.
        assertEquals(2, broadcasts.get(0).getIntExtra("position", 0));
        Notification notification = posted(100);
        assertEquals("Weekend offer", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Double data", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());

        // An image_link that is not a URL still gives a text notification, posted under id 100
        // again, so it replaces the first one.
        service.onMessageReceived(message("headline", "Plain offer", "article_info", "No picture", "image_link", "img"));
        assertEquals("Plain offer", posted(100).extras.getString(NotificationCompat.EXTRA_TITLE));
    }

    @Test
    public void dataPayloadWithAServedImagePostsABigPicture() throws Exception {
        ApiServer server = TestSupport.api(new File("stubs/apiserver/data"));
        service.onMessageReceived(message("headline", "New bundle", "article_info", "Cheaper data",
                "image_link", server.baseUrl() + "my_data/image/roob.png"));
        // The server stops right after the call, so the image must already have been fetched by
        // the time onMessageReceived returned.
        server.stop();

        // A served image gives a big-picture notification under id 101, not under the text id 100.
        assertNotNull(posted(101).extras.get(NotificationCompat.EXTRA_PICTURE));
    }

    @Test
    public void notificationPayloadPlaysTheSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        Uri sound = Uri.parse("android.resource://quavidor.cawaaleict.com/raw/notification");
        // Registers a 300ms clip for the sound URI, so the shadow player accepts that data source
        // and can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A nonzero ring volume is set before the message arrives.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.body", "Hello"));

        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A notification payload is expected to play the sound without broadcasting a promotion.
        assertTrue(broadcasts.isEmpty());
    }
}
