package com.bi007.radioapp.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app's settings ("lang", "isshownintro", ...) in one SharedPreferences
 * file. getDetails returns "" for a key that was never saved, so callers can trim and compare it.
 */
public class SharedStorageManager {
    private static final String PREF_NAME = "radioapp";
    private static SharedStorageManager mInstance;
    SharedPreferences preferences;

    public SharedStorageManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context makes the one instance; later callers share it.
     */
    public static synchronized SharedStorageManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedStorageManager(context);
        }
        return mInstance;
    }

    public String getDetails(String key) {
        return preferences.getString(key, "");
    }

    public void saveDetails(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
