/*
 * Wraps one private SharedPreferences file named "LocalStorage" behind a lazily created singleton.
 * Typed getters return the supplied default when a key is missing. Each put or clear uses apply,
 * so a read right after sees the new value in memory while the disk write may still be pending.
 */
package mycc.cic.jbcconnect.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state (signed-in user, server URLs, tokens, theme values), kept in one preferences
 * file shared by every caller through getInstance.
 */
public class LocalStorage {

    private static final String PREF_NAME = "LocalStorage";

    private static LocalStorage instance;

    private final SharedPreferences pref;

    private LocalStorage(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the static
        // instance.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LocalStorage getInstance(Context context) {
        // synchronized stops two threads from each creating an instance; later calls ignore their
        // context.
        if (instance == null)
            instance = new LocalStorage(context);
        return instance;
    }

    public String getString(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return pref.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        pref.edit().putFloat(key, value).apply();
    }

    public void clearLocalStorage() {
        pref.edit().clear().apply();
    }
}
