/*
 * Stores the app's settings in one private preferences file. The getters and setters that take no
 * Context use the application instance.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mingle.twine.TwineApplication;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public final class SettingsUtils {

    // The API server's address, which a run or a test may point elsewhere.
    public static final String KEY_API_URL = "api_url";
    /**
     * The flag is only written here, through setShowLanguageSelection.
     */
    public static final String KEY_SHOW_LANGUAGE_SELECTION = "show_language_selection";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getApiUrl() {
        // Read on every call, so a value saved later, such as a test server's address, applies to
        // the next request.
        return getPreferences(TwineApplication.getInstance()).getString(KEY_API_URL, "http://localhost:8080/");
    }

    public static void setShowLanguageSelection(boolean show) {
        // apply() writes in the background, while the in-memory value changes at once.
        getPreferences(TwineApplication.getInstance()).edit().putBoolean(KEY_SHOW_LANGUAGE_SELECTION, show).apply();
    }
}
