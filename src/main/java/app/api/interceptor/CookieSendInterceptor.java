package app.api.interceptor;

import android.content.Context;

import quavidor.cawaaleict.com.App;

import j.a0;
import j.g0;
import j.i0;

import java.io.IOException;
import java.util.HashSet;


public class CookieSendInterceptor implements a0 {
    @Override
    public i0 a(a0.a_2 chain) throws IOException {
        g0.a_2 builder = chain.a().f();

        // Adds one Cookie header per stored value. When nothing is stored, the request goes
        // through unchanged.
        HashSet<String> preferences = (HashSet<String>) App.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getStringSet("cookie", null);
        if (preferences != null) {
            for (String cookie : preferences) {
                builder.a("Cookie", cookie);
            }
        }
        return chain.a(builder.a());
    }
}
