/*
 * Binder that looks up MainActivity's two required views by id and assigns them to its fields. The
 * lookup throws if a view is missing or has the wrong type. unbind clears the fields and the
 * target so the views are no longer held.
 */
package quavidor.cawaaleict.com.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.florent37.bubbletab.BubbleTab;

import quavidor.cawaaleict.com.R;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        target = mainActivity;
        mainActivity.bubbleTab = Utils.findRequiredViewAsType(view, R.id.bubbleTab, "field 'bubbleTab'", BubbleTab.class);
        mainActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        target.bubbleTab = null;
        target.viewPager = null;
        target = null;
    }
}
