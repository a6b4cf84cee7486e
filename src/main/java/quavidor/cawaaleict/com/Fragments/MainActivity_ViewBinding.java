package quavidor.cawaaleict.com.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.b.a_2;

import com.github.florent37.bubbletab.BubbleTab;

import quavidor.cawaaleict.com.R;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.bubbleTab = a_2.b(view, R.id.bubbleTab, "field 'bubbleTab'", BubbleTab.class);
        mainActivity.viewPager = a_2.b(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }
}
