/*
 * Adds the stored cookies to each outgoing request. It reads the string set saved under "cookie"
 * in the "config" preferences and turns every entry into its own Cookie header before the request
 * continues down the chain.
 */
package app.api.interceptor;

import android.content.Context;

import quavidor.cawaaleict.com.App;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;


public class CookieSendInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        HashSet<String> preferences = (HashSet<String>) App.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getStringSet("cookie", null);
        // When nothing has been saved yet, the request goes out unchanged.
        if (preferences != null) {
            for (String cookie : preferences) {
                builder.addHeader("Cookie", cookie);
            }
        }
        return chain.proceed(builder.build());
    }
}
