/*
 * Supplies the three pages of a view pager: position 0 an AboutAppFragment, position 1 a
 * HomeFragment and position 2 a MessageShowFragment. Each getItem call creates a new fragment and
 * logs an Answers content-view event naming that page. Any other position returns null.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import app.ui.AboutAppFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for a
        // position, so events are logged when a page's fragment is built rather than on every
        // swipe.
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // About page

                AboutAppFragment aboutAppFragment = new AboutAppFragment();

                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("about_app")
                        .putContentType("about_app")
                        .putContentId("0")
                        .putCustomAttribute("open Count", 20)
                        .putCustomAttribute("Screen Orientation", "Landscape"));


                return aboutAppFragment;
            case 1:
                // Company list


                HomeFragment homeFragment = new HomeFragment();
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("MainFragment")
                        .putContentType("MainFragment")
                        .putContentId("1")
                        .putCustomAttribute("open Count", 20)
                        .putCustomAttribute("Screen Orientation", "Landscape"));
                return homeFragment;
            case 2:
                // Latest promotion message

                MessageShowFragment messageShowFragment = new MessageShowFragment();
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Fragment_message_show")
                        .putContentType("Fragment_message_show")
                        .putContentId("2")
                        .putCustomAttribute("open Count", 20)
                        .putCustomAttribute("Screen Orientation", "Landscape"));
                return messageShowFragment;

        }
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem().
        return 3;
    }

}
