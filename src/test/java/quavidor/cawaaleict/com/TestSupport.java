/*
 * Shared setup for the tests: api starts ApiServer and points ApiClient at it, and await pumps the
 * main looper, where the app's callbacks arrive, while a test waits.
 */
package quavidor.cawaaleict.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.api.ApiClient;

/** The host's part, shared by the tests and the start. */
final class TestSupport {

    /** Sets up Picasso's provider, which Robolectric does not create from the manifest. */
    static void picasso() {
        // The authority follows the form of Picasso's manifest entry: the application id plus
        // .com.squareup.picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "quavidor.cawaaleict.com.com.squareup.picasso");
    }

    /**
     * Starts the API stand-in on a data folder and points the app at it; as on a phone, Retrofit's
     * callbacks then arrive on the main looper.
     */
    static ApiServer api(File folder) throws IOException {
        // The property is JVM-wide and nothing here resets it, so it stays set for every later
        // test in the same run.
        System.setProperty("java.vm.name", "Dalvik");
        ApiServer server = new ApiServer(folder);
        ApiClient.baseUrl = server.baseUrl();
        ApiClient.client = null;
        picasso();
        return server;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while background work goes on, until done or 30 s have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each of at most 300 rounds moves the looper's clock on by 100 ms and sleeps 100 ms of
        // real time; when the limit runs out, it returns without failing.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(100);
        }
    }
}
