package app.api;

import app.api.interceptor.CookieSaveInterceptor;
import app.api.interceptor.CookieSendInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {

    public static Retrofit client;

    /**
     * The API's address; a run or a test points it at this machine before the first getClient().
     */
    public static String baseUrl = "https://app.example/app/api/v3/";

    /**
     * Only the first call builds the client. Later calls return the cached instance, so the
     * interceptor chain assembled on those calls goes unused.
     */
    public static Retrofit getClient() {
        // A Interceptor that sends cookie stored

        // And one that saves them to sharedpreferences
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new CookieSendInterceptor());
        builder.addInterceptor(new CookieSaveInterceptor());
        final OkHttpClient httpClient = builder.build();

        if (client == null) {

            final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.client(httpClient);
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
            client = retrofitBuilder.build();

        }
        return client;

    }
}
