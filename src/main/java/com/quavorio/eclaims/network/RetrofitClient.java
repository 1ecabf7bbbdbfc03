/*
 * Holds the app's shared HTTP setup: one OkHttpClient, built once when the class loads with
 * one-minute connect, read and write timeouts and basic request logging. That client is reused by
 * two lazily created Retrofit instances. One instance targets the app's server at the base URL
 * from AppUtils and is rebuilt by updateURL; the other targets the maps service and converts JSON
 * with snake_case field names. getDefaultTrustOkHttpClient separately builds a fresh client that
 * checks certificates against the platform trust store.
 */
package com.quavorio.eclaims.network;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavorio.eclaims.utilities.tool.AppUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
A retrofit helper class where it handles the connections and responses with the
api */
public class RetrofitClient {

    /**
     * Cached app-server instance; it is built on the first get call and cleared only by updateURL.
     */
    private static Retrofit retrofit = null;
    private static Retrofit retrofitForMap = null;
    private static OkHttpClient okHttpClient = null;


    static {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // log only request and response lines, without headers or bodies
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        okHttpClient = builder.build();
    }

    /**
     * The base URL is read only when no instance is cached, so a changed URL has no effect until
     * updateURL runs.
     */
    public static Retrofit get(Context context) {

        if (retrofit == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.setPrettyPrinting();
            Gson gson = builder.create();

            Retrofit.Builder builderRetrofit = new Retrofit.Builder()
                    .baseUrl(AppUtils.getBaseURL(context));
            builderRetrofit.client(okHttpClient);
            builderRetrofit.addConverterFactory(GsonConverterFactory.create(gson));
            retrofit = builderRetrofit.build();
        }
        return retrofit;
    }

    public static Retrofit getRetrofitForMap() {
        if (retrofitForMap == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Java field names are mapped to lowercase with underscores, so a field named
            // travelMode is read and written as travel_mode.
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            Gson myGson = gsonBuilder.create();

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("maps.base.url", "https://maps.googleapis.com/"));
            builder.client(okHttpClient);
            builder.addConverterFactory(GsonConverterFactory.create(myGson));
            retrofitForMap = builder.build();
        }
        return retrofitForMap;
    }

    /**
     * Builds a new client on every call and caches nothing. It does not reuse the shared client,
     * so the one-minute timeouts are not applied and OkHttp's defaults hold.
     */
    public static OkHttpClient getDefaultTrustOkHttpClient() {
        try {
            // certificates are checked against the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The first trust manager is cast to X509TrustManager; if it is another kind, the
            // ClassCastException is wrapped below like any other setup error.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // log only request and response lines, without headers or bodies
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(logging);

            return builder.build();
        } catch (Exception e) {
            // Setup errors such as a missing algorithm are rethrown unchecked, so callers get a
            // RuntimeException rather than a null client.
            throw new RuntimeException(e);
        }
    }

    /**
     * Clearing the cache before calling get forces a rebuild with the current base URL; services
     * already created from the old instance keep their old URL.
     */
    public static void updateURL(Context context) {
        retrofit = null;
        get(context);
    }
}
