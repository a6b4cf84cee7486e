package app.api.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import quavidor.cawaaleict.com.App;

import j.a0;
import j.i0;

import java.io.IOException;
import java.util.HashSet;

public class CookieSaveInterceptor implements a0 {
    @Override
    public i0 a(a0.a_2 chain) throws IOException {
        i0 originalResponse = chain.a(chain.a());
        // Responses without Set-Cookie leave stored cookies untouched. Otherwise the whole stored
        // set is replaced rather than merged.
        if (!originalResponse.c("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>(originalResponse.c("Set-Cookie"));
            SharedPreferences.Editor preferences = App.getAppContext().getSharedPreferences("config",Context.MODE_PRIVATE).edit();
            preferences.putStringSet("cookie", cookies);
            preferences.apply();

        }
        return originalResponse;
    }

}
