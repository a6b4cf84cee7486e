/*
 * Shows the about screen. It inflates activity_about_app, fills the version, name and info texts,
 * and turns phone numbers in the info text into clickable links. It then runs a builder chain
 * whose resulting view is added into the about_app_FrameLayout. On a configuration change, the
 * fragment clears its root view, inflates the same layout into it again and reruns the setup. All
 * of setupViews sits inside one try block that discards any exception, so a failure midway keeps
 * the steps already done and skips the rest.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import quavidor.cawaaleict.com.App;
import quavidor.cawaaleict.com.R;


public class AboutAppFragment extends Fragment {

    /**
     * Set again on every setupViews call, so after a re-inflation it points at the new TextView.
     */
    public TextView versionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_about_app, container, false);


        setupViews(rootView);

        return rootView;
    }

    /**
     * Called from onCreateView and reinflateLayout. It looks up every view by id under rootView,
     * so that root must contain the ids of activity_about_app.
     */
    public final void setupViews(View rootView) {

        try {
            View aboutPage;
            FrameLayout aboutAppFrameLayout = (FrameLayout) rootView.findViewById(R.id.about_app_FrameLayout);


            versionText = (TextView) rootView.findViewById(R.id.app_version);
            // The version is a fixed literal and is not read from the package info.
            versionText.setText("Version 10.22");

            TextView appName = (TextView) rootView.findViewById(R.id.app_name);
            TextView briefInfo = (TextView) rootView.findViewById(R.id.brief_info);
            TextView infoText = (TextView) rootView.findViewById(R.id.textView_info);


            appName.setText(getActivity().getString(R.string.app_name));

            briefInfo.setText(getActivity().getString(R.string.brief_info));

            infoText.setText(getActivity().getString(R.string.textView_info));

            infoText.setLinkTextColor(App.getAppResources().getColor(R.color.link));

            // LinkMovementMethod lets taps on link spans in the TextView reach those links;
            // without it the text would show links that do not respond.
            infoText.setMovementMethod(LinkMovementMethod.getInstance());

            // Only phone numbers are made clickable
            Linkify.addLinks(infoText, Linkify.PHONE_NUMBERS);


            l.a.a.f.a_2 aboutBuilder = l.a.a.f.a_2.a(getActivity());

            aboutBuilder.a(true);
            aboutBuilder.a(getActivity().getString(R.string.addFacebookAction));
            aboutBuilder.b(getActivity().getString(R.string.addWhatsappAction), getActivity().getString(R.string.addTellAction));
            aboutBuilder.g(getActivity().getString(R.string.addWebsiteAction));
            aboutBuilder.e(getActivity().getString(R.string.addTwitterAction));
            aboutBuilder.c(getActivity().getString(R.string.addInstagramAction));
            aboutBuilder.a();
            aboutBuilder.d(getActivity().getString(R.string.addMoreFromMeAction));
            aboutBuilder.n();
            aboutBuilder.a(getActivity().getString(R.string.addShareAction), getActivity().getString(R.string.addUrldActiondownload));
            aboutBuilder.b();
            aboutBuilder.a(2);


            // The subject is app_name placed between literals. With app_name "MyApp" it becomes
            // "feedback aboutMyApp version: ", and the last argument is the literal "10".
            aboutBuilder.a(getActivity().getString(R.string.addFeedbackActionMAIL),
                    "feedback about" + getActivity().getString(R.string.app_name) + " version: ",
                    "Magacaada : \n" +
                            "Taleefoon Numbarkaada : \n" +
                            "Maxaad ka cabanaysaa : ", "10");
            aboutBuilder.c(true);
            aboutBuilder.b(true);

            aboutPage = aboutBuilder.c();

            // On a re-inflation this adds to the fresh frame layout, because reinflateLayout
            // removed the old views first.
            aboutAppFrameLayout.addView(aboutPage);


        } catch (Exception e) {
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The super call comes first because Fragment requires it in this override.
        super.onConfigurationChanged(newConfig);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // getView() is the root returned by onCreateView, so the cast expects that root to be a
        // ViewGroup.
        ViewGroup viewGroup = (ViewGroup) getView();
        reinflateLayout(layoutInflater, viewGroup);
    }

    public final void reinflateLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Clears the old children without requesting a layout pass; the inflate below then adds
        // the new tree.
        viewGroup.removeAllViewsInLayout();
        // With a non-null root and no attach flag, inflate attaches the layout to viewGroup and
        // returns viewGroup itself. setupViews therefore searches the new children through that
        // parent.
        View rebuiltView = layoutInflater.inflate(R.layout.activity_about_app, viewGroup);
        setupViews(rebuiltView);
    }
}
