/*
 * Hosts a tabbed pager whose page comes from three places: a position the splash screen stored for
 * a notification launch, a fixed page on resume, and a local broadcast with action
 * NOTIFY_NEW_PROMO that the messaging service sends when a data message arrives. The receiver is
 * registered in onResume and unregistered in onPause, so broadcasts that arrive while the activity
 * is paused do not change the page. Each broadcast rebuilds the adapter before it jumps to page 2
 * and links the tabs again.
 */
package quavidor.cawaaleict.com.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.fragments.MainPagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.bubbletab.BubbleTab;
import com.google.firebase.analytics.FirebaseAnalytics;

import quavidor.cawaaleict.com.R;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.bubbleTab)
    public BubbleTab bubbleTab;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Created in onCreate, which always runs before onResume registers it.
     */
    public BroadcastReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        FirebaseAnalytics.getInstance(this);

        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent){
                viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

                // Page 2 matches the position extra the messaging service puts in the broadcast,
                // but the intent's extras are not read here.
                viewPager.setCurrentItem(2, true);

                bubbleTab.setupWithViewPager(viewPager);
            }
        };

        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        restorePosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the pager to page 1 every time the activity resumes.
        viewPager.setCurrentItem(1);

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("NOTIFY_NEW_PROMO"));
    }

    /**
     * Reads the page stored under key position, with 1 as the default. A value of 1 is applied at
     * once. Any other value is applied in a runnable posted to the pager, and the stored value is
     * then set back to 1 so the jump happens only once. Example: the splash screen stores 2, this
     * method posts setCurrentItem(2) and writes 1 back.
     */
    public final void restorePosition() {
        final SharedPreferences notificationPosition = getSharedPreferences("prefID_NotificationPosition", Context.MODE_PRIVATE);

        final int position = notificationPosition.getInt("position", 1);//defaults to 1

        if(position == 1) {

            viewPager.setCurrentItem(1);

            bubbleTab.setupWithViewPager(viewPager);

            return;
        }

        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(position);

                bubbleTab.setupWithViewPager(viewPager);
            }
        });

        SharedPreferences.Editor editor = notificationPosition.edit();

        editor.putInt("position", 1);//reset to the default

        // commit writes synchronously, so the reset is saved before the method returns.
        editor.commit();
    }
}
