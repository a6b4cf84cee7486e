/*
 * Application entry point that starts crash and analytics reporting, then keeps the application
 * context and resources in static fields so code without its own Context can reach them, for
 * example to find the private image directory.
 */
package quavidor.cawaaleict.com;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class App extends MultiDexApplication {

    public static Context appContext;
    public static Resources appResources;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        Fabric.with(this, new Answers(), new Crashlytics());

        // These statics stay null until onCreate has run, so the getters below return null if they
        // are called before that.
        appContext = getApplicationContext();

        appResources = getResources();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getAppResources() {
        return appResources;
    }

    /**
     * getDir creates the private imageDir directory on first use, so callers always get a
     * directory back.
     */
    public static File getImageDir() {
        ContextWrapper cw = new ContextWrapper(appContext);

        return cw.getDir("imageDir", Context.MODE_PRIVATE);
    }
}
