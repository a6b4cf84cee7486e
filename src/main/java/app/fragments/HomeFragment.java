/*
 * Shows the ShirkadaItem list. onCreateView inflates the layout, starts the list's background
 * animation, shows a progress dialog and calls loadData. A swipe refresh calls loadData again
 * after 500 ms. loadData waits 2500 ms, reads the groups from DatabaseHelper, installs a new
 * MessageListAdapter, scrolls to the top, stops the refresh spinner and dismisses the dialog. The
 * Activity stored in onAttach is shared by the dialog and the delayed load and is cleared in
 * onDetach.
 */
package app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.CawaaleICT.Laablaab_library.Laablaab;

import app.adapters.MessageListAdapter;
import app.callback.LaablaabCallback;
import app.model.ShirkadaItem;
import app.storage.DatabaseHelper;

import quavidor.cawaaleict.com.App;
import quavidor.cawaaleict.com.R;

import java.util.LinkedList;


public class HomeFragment extends Fragment
{
    /**
     * Set in onAttach only when the context is an Activity; the progress dialog is built on it, so
     * onCreateView needs an attached activity.
     */
    public Activity activity;

    public AnimationDrawable loadingAnimation;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onStart() {
       super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_home, container, false);

         refreshLayout = view.findViewById(R.id.swipeContainer);
         recyclerView = view.findViewById(R.id.recycler_view);
        // The recycler view's background has to be an AnimationDrawable, or this cast throws; it
        // fades in and out over 2000 ms each.
        loadingAnimation = (AnimationDrawable)recyclerView.getBackground();

        loadingAnimation.setEnterFadeDuration(2000);
        loadingAnimation.setExitFadeDuration(2000);

        if (loadingAnimation != null && !loadingAnimation.isRunning())
            loadingAnimation.start();
        refreshLayout.setColorSchemeResources(R.color.btnRequest);
        progressDialog = new ProgressDialog(activity);
        // show() both builds and shows an indeterminate, non-cancelable dialog, replacing the
        // instance made on the line above.
        progressDialog = ProgressDialog.show(activity,"","\tFadlan Wax Yar Sug...", true,false);
        progressDialog.setMessage("\tFadlan Wax Yar Sug...");



        progressDialog.show();



        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This 500 ms adds to loadData's own 2500 ms, so a swipe refresh completes about
                // 3000 ms after release.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }
        });


        loadData();

        // loadData has only posted its work, so the dialog is still set here. It becomes
        // cancelable and is dismissed and shown again, staying up until the delayed load dismisses
        // it.
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
            progressDialog.dismiss();

            progressDialog.show();

        }

        return view;

    }
    public final void loadData()

    {


        // Handler() binds to the calling thread's looper, so run() executes on the thread that
        // called loadData, here the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {


                // activity is cleared in onDetach(), so a load still pending after detach does nothing.
                if (activity == null) {
                    return;
                }
                // The database helper uses the application context rather than the fragment's
                // activity.
                DatabaseHelper dbHelper = new DatabaseHelper(App.getAppContext());
                LinkedList<ShirkadaItem> groups = dbHelper.getShirkadaList();
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // This callback ignores folding-cell clicks.
                RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> adapter = new MessageListAdapter(activity, groups, new LaablaabCallback() {
                    @Override
                    public void onLaablaabReceived(int position, Laablaab laablaab) {
                    }
                });
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                recyclerView.smoothScrollToPosition(0);
                refreshLayout.setRefreshing(false);
                // Setting the dialog to null here makes the later lifecycle methods skip it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }, 2500);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        if (progressDialog != null)
        {
            progressDialog.dismiss();
            // Here the reference is dropped, while onPause() only dismisses and keeps it.
            progressDialog = null;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        activity = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Only a dialog that is still showing is dismissed, and the field is left set.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
