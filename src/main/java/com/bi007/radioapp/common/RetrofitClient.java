package com.bi007.radioapp.common;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

/**
 * One Retrofit client for the app's server. The server's address is the setting
 * "radioapp.server" (a system property), on this machine unless it is set. Callbacks are
 * delivered on the main thread.
 */
public class RetrofitClient {
    private static final String SERVER = System.getProperty("radioapp.server", "http://127.0.0.1:8080/");
    public static final String BASE_PATH = SERVER + "app/";
    public static final String BASE_IMGPATH = SERVER + "images/";
    private static RetrofitClient mInstance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_PATH)
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getRetofitApi() {
        return retrofit.create(Api.class);
    }
}
