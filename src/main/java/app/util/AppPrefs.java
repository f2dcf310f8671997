package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import zalvabex.zuowen.ApplicationController;

/**
 * The app's settings, on the application's SharedPreferences.
 */
public class AppPrefs {
    // The key of the remote field that RSecplashActivity stores; it is the user type
    private static final String REMOTE_FIELD = "remote_field";

    private static SharedPreferences prefs() {
        return ApplicationController.getInstance().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when none is stored. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void save(String value) {
        putString(REMOTE_FIELD, value);
    }

    public static String load() {
        return getString(REMOTE_FIELD);
    }

    /** The stored remote field, or "0" when none is stored. */
    public static String getUserType() {
        return prefs().getString(REMOTE_FIELD, "0");
    }
}
