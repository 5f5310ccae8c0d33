/*
 * Reads and writes the app's settings in one private SharedPreferences file through a lazily
 * created shared instance. Every call fetches the file again from the application context. Writes
 * go through apply, so they return before the change reaches disk.
 */
package com.cyvilor.cmfoodchain.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvilor.cmfoodchain.base.BaseApplication;

/**
 * The app's settings, kept in one shared preferences file.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;

    /**
     * Synchronized so the null check and the creation happen as one step, and concurrent first
     * calls all get the same instance.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    /**
     * Read from the current application each time; the framework keeps the file loaded.
     */
    private SharedPreferences preferences() {
        return BaseApplication.getAppContext().getSharedPreferences(AppConstants.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /**
     * A missing key gives the empty string rather than null.
     */
    public String getStringOrEmpty(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
