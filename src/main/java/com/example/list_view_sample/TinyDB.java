package com.example.list_view_sample;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The settings (colours, text sizes, sharing and their d_ defaults), kept in SharedPreferences. */
public class TinyDB {

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
