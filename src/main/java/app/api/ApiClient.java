package app.api;

import app.api.interceptor.CookieSaveInterceptor;
import app.api.interceptor.CookieSendInterceptor;

import j.d0;

import m.t;

public class ApiClient {

    public static t client;

    /**
     * Only the first call builds the client. Later calls return the cached instance, so the
     * interceptor chain assembled on those calls goes unused.
     */
    public static t getClient() {
        // A Interceptor that sends cookie stored

        // And one that saves them to sharedpreferences
        new d0();

        d0.b_2 builder = new d0.b_2();
        builder.a(new CookieSendInterceptor());
        builder.a(new CookieSaveInterceptor());
        final d0 HttpClient = builder.a();

        if (client == null) {

            final t.b_2 builder_2 = new t.b_2();
            builder_2.a("https://app.example/app/api/v3/");
            builder_2.a(HttpClient);
            builder_2.a(m.y.a.a_2.a());
            client = builder_2.a();

        }
        return client;

    }
}
