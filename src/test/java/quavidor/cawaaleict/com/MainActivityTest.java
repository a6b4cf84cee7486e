/*
 * Opens MainActivity with a title extra and checks that it has three pages and starts on page 1.
 * It then sends a NOTIFY_NEW_PROMO local broadcast and expects the pager to move to page 2.
 */
package quavidor.cawaaleict.com;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragments.MessageShowFragment;
import quavidor.cawaaleict.com.Fragments.MainActivity;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsThreePagesOnTheCompaniesAndMovesToTheNewPromotion() {
        TestSupport.picasso();
        Intent fromPush = new Intent().putExtra("title", "Weekend offer");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromPush).setup().get();
        TestSupport.idle(100);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());

        Intent promo = new Intent("NOTIFY_NEW_PROMO").putExtra("title", "New bundle");
        // LocalBroadcastManager delivers through the main looper rather than inline, so the idle
        // below lets the receivers run.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(promo);
        TestSupport.idle(1000);
        assertEquals(2, activity.viewPager.getCurrentItem());

        // The fragment's receiver is called directly with the same intent, so the check does not
        // depend on its registration. Afterwards its title is expected under titlekey in
        // App_PrefID.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof MessageShowFragment) {
                ((MessageShowFragment) page).updateReceiver.onReceive(activity, promo);
            }
        }
        assertEquals("New bundle", activity.getSharedPreferences("App_PrefID", 0).getString("titlekey", null));
    }
}
