/*
 * Shows the last saved promotion message. onViewCreated reads the title, timestamp, article HTML
 * and image URL from the App_PrefID shared preferences and fills the views, showing an empty-state
 * layout when no title is stored. It also builds a receiver for local NOTIFY_NEW_PROMO broadcasts,
 * registered in onResume and unregistered in onPause, which hands the broadcast's title, article
 * data and image to SavedArticleStore. The views are filled only in onViewCreated.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.SavedArticleStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import quavidor.cawaaleict.com.R;

public class MessageShowFragment extends Fragment {
    public RelativeLayout noMessagesLayout;
    public RelativeLayout dataLayout;
    public TextView headlineView;
    public TextView timeAgoView;
    public TextView articleInfoView;
    public ImageView coverImage;

    /**
     * Built in onViewCreated, which runs before onResume registers it.
     */
    public BroadcastReceiver updateReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_message_show, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registration here is paired with removal in onPause(). It relies on onViewCreated having set
        // updateReceiver first.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("NOTIFY_NEW_PROMO"));
    }

    @Override
    public void onPause() {
        super.onPause();

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    /**
     * Must run before any view field is used, which is why onViewCreated calls it first.
     */
    public final void bindViews(View view) {
        noMessagesLayout = view.findViewById(R.id.noMessages);
        dataLayout = view.findViewById(R.id.if_data);
        coverImage = view.findViewById(R.id.cardView_image);
        headlineView = view.findViewById(R.id.headline);
        timeAgoView = view.findViewById(R.id.time_ago_TextView);
        articleInfoView = view.findViewById(R.id.article_info);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // Extras are read from the broadcast intent. The article is saved only when a title extra is
        // present.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences prefs = getActivity().getSharedPreferences(
                        "App_PrefID", Context.MODE_PRIVATE);


                String position = intent.getStringExtra("position");
                String title = intent.getStringExtra("title");
                if (title != null) {
                    String timePosted = "POSTED "+ intent.getStringExtra("timestamp");
                    String articleData = intent.getStringExtra("article_data");
                    String image = intent.getStringExtra("image");

                    new SavedArticleStore(getContext()).saveArticle(title, articleData, image);
                }
            }
        };

        SharedPreferences prefs = getActivity().getSharedPreferences(
                "App_PrefID", Context.MODE_PRIVATE);


        // A missing key gives a fixed default text. Because "No title" also drives the check
        // below, a stored title equal to "No title" is shown as the empty state.
        String title = prefs.getString("titlekey", "No title");
        // The prefix is added even to the default, giving "POSTED No timestamp".
        String timePosted = "POSTED "+ prefs.getString("timestampkey", "No timestamp");
        String articleData = prefs.getString("article_datakey", "No article_data");
        String image = prefs.getString("imagekey", "No image");

        if (title.equals("No title")) {
            // Empty view
            dataLayout.setVisibility(View.GONE);
            noMessagesLayout.setVisibility(View.VISIBLE);
        } else {
            // Show messages
            dataLayout.setVisibility(View.VISIBLE);
            noMessagesLayout.setVisibility(View.GONE);
        }

        // The views are filled even in the empty state, where the data layout is hidden.
        headlineView.setText(title);
        timeAgoView.setText(timePosted);

        // The article text is parsed as HTML, so its tags show as formatting rather than as text.
        articleInfoView.setText((Html.fromHtml(articleData)));

        // Only an empty string becomes null, which makes Picasso skip the request and show the
        // placeholder; the "No image" default is still requested as a path.
        RequestCreator cover = Picasso.get().load(image.isEmpty() ? null : image);
        // The same drawable is shown while loading and on failure.
        cover.placeholder(R.drawable.load);
        cover.error(R.drawable.load);
        cover.into(coverImage);
    }
}
