/*
 * Saves the server's cookies from each response. The request is sent on first; if the response
 * carries Set-Cookie headers, their values replace the "cookie" string set in the "config"
 * preferences, and CookieSendInterceptor reads that set back later.
 */
package app.api.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import quavidor.cawaaleict.com.App;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;

public class CookieSaveInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // A response without Set-Cookie leaves the stored set untouched. A response with it
        // overwrites the whole set, and duplicate header values collapse in the HashSet.
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>(originalResponse.headers("Set-Cookie"));
            SharedPreferences.Editor preferences = App.getAppContext().getSharedPreferences("config",Context.MODE_PRIVATE).edit();
            preferences.putStringSet("cookie", cookies);
            preferences.apply();

        }
        return originalResponse;
    }

}
