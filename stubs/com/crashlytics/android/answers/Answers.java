package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for the answers kit, which no registry serves: each event is written to the log under
 * the tag "Answers" with its attributes.
 */
public class Answers {

    private static Answers instance;

    public Answers() {
        instance = this;
    }

    public static Answers getInstance() {
        return instance != null ? instance : new Answers();
    }

    public void logPurchase(PurchaseEvent event) {
        Log.i("Answers", "purchase " + event.attributes);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", "content view " + event.attributes);
    }
}
