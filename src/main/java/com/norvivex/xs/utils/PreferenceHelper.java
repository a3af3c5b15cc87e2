/*
 * Wraps named SharedPreferences files behind typed put and get methods, with one shared instance
 * per file. Each put edits and commits a single key. Each get without a default passes its type's
 * zero value to the overload that takes one.
 */
package com.norvivex.xs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvivex.xs.XsApp;

/**
 * Three key-value stores, each over its own SharedPreferences file. The file is looked up from
 * XsApp.getContext() on every call, so a store always works on the current application. Getters
 * without a default give false, 0 or "".
 */
public class PreferenceHelper {

    /**
     * Each store's file name is fixed here, and the private constructor makes these three fields
     * the only instances.
     */
    public static final PreferenceHelper store = new PreferenceHelper("xs_store");
    public static final PreferenceHelper userStore = new PreferenceHelper("xs_user");
    public static final PreferenceHelper contextStore = new PreferenceHelper("xs_context");

    private final String fileName;

    private PreferenceHelper(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Looked up on every access rather than kept in a field; Android caches SharedPreferences by
     * name within the process.
     */
    private SharedPreferences prefs() {
        return XsApp.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        // commit writes synchronously before it returns, and its boolean result is not used.
        prefs().edit().putBoolean(key, value).commit();
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public void put(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public void put(String key, float value) {
        prefs().edit().putFloat(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Passing null as the default can return null.
     */
    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
