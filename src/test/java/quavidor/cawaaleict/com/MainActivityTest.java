package quavidor.cawaaleict.com;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quavidor.cawaaleict.com.Fragments.MainActivity;

/** Job 4: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsThreePagesOnTheCompaniesAndMovesToTheNewPromotion() {
        TestSupport.picasso();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(100);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("NOTIFY_NEW_PROMO"));
        TestSupport.idle(1000);
        assertEquals(2, activity.viewPager.getCurrentItem());
    }
}
