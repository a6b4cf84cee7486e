/*
 * Drives LaunchScreenActivity against a local API server that each test starts from the stub data
 * directory and stops afterwards. With no stored version_code, the splash is expected to copy
 * logos, seed and sync before it opens MainActivity. With version_code 22 already stored, it opens
 * MainActivity quickly and the company list fills later. With push extras, it saves the article
 * and opens MainActivity on the promotion page.
 */
package quavidor.cawaaleict.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import apiserver.ApiServer;
import app.model.ShirkadaItem;
import app.storage.DatabaseHelper;
import quavidor.cawaaleict.com.Fragments.MainActivity;
import quavidor.cawaaleict.com.SplashUI.LaunchScreenActivity;

/** The first launch, a later launch, and a launch from a push message. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private ApiServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A relative path, resolved against the working directory the tests run in.
        server = TestSupport.api(new File("stubs/apiserver/data"));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private List<String> companies() {
        List<String> names = new java.util.ArrayList<>();
        // Keeps the order that getShirkadaList returns, because the tests compare it with a fixed
        // list.
        for (ShirkadaItem item : new DatabaseHelper(context).getShirkadaList()) {
            names.add(item.getShirkada());
        }
        return names;
    }

    @Test
    public void firstLaunchCopiesLogosSeedsSyncsAndOpensMain() throws Exception {
        LaunchScreenActivity splash = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        // Polls, because the splash starts the next activity only some time after it is created.
        TestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The default of -1 differs from 22, so the check fails if the splash never stores the
        // version code.
        assertEquals(22, prefs("myPrefsFile").getInt("version_code", -1));
        assertTrue(new File(App.getImageDir(), "hilaac.png").exists());
        assertEquals(List.of("Xiddig", "Dayax", "Hilaac", "Roob"), companies());
    }

    @Test
    public void laterLaunchSyncsAndOpensMainAtOnce() throws Exception {
        // Storing 22 beforehand makes this a later launch, so the first-launch copy is skipped.
        prefs("myPrefsFile").edit().putInt("version_code", 22).commit();
        LaunchScreenActivity splash = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        TestSupport.idle(4000);

        assertNotNull(shadowOf(splash).getNextStartedActivity());
        // Seeding gives three companies, and Roob appears only once the sync with the server has
        // run, so the test waits for it.
        TestSupport.await(() -> companies().contains("Roob"));
        assertEquals(List.of("Xiddig", "Dayax", "Hilaac", "Roob"), companies());
        assertFalse("no first-launch copy", new File(App.getImageDir(), "hilaac.png").exists());
    }

    @Test
    public void launchFromPushSavesTheArticleAndOpensItsPage() {
        prefs("myPrefsFile").edit().putInt("version_code", 22).commit();
        Intent push = new Intent(context, LaunchScreenActivity.class)
                .putExtra("headline", "Weekend offer")
                .putExtra("position", "2")
                .putExtra("article_info", "<b>Double</b> data")
                .putExtra("timestamp", "2026-12-01 10:00:00")
                .putExtra("image_link", server.baseUrl() + "/my_data/image/roob.png");
        LaunchScreenActivity splash = Robolectric.buildActivity(LaunchScreenActivity.class, push).setup().get();
        // A short idle is enough, because the push launch is expected to save the extras and start
        // the next activity almost at once.
        TestSupport.idle(20);

        assertEquals("Weekend offer", prefs("App_PrefID").getString("titlekey", null));
        // The default of 1 differs from the expected 2, so a missing key fails the check. After
        // MainActivity opens, the position is expected back at 1, which is checked with a default
        // of 2 for the same reason.
        assertEquals(2, prefs("prefID_NotificationPosition").getInt("position", 1));
        Intent next = shadowOf(splash).getNextStartedActivity();

        // MainActivity is built from the splash's outgoing intent, so it receives whatever extras
        // the splash passed on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idle(100);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(1, prefs("prefID_NotificationPosition").getInt("position", 2));
    }
}
