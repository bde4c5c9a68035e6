/*
 * Lists the language codes the picker offers and keeps the chosen one in the app's settings.
 */
package com.mingle.twine.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The languages that the app offers, and the one that the user saved.
 */
public final class LanguageUtils {

    private static final String KEY_LANGUAGE = "language";
    /**
     * The order here sets the order of the rows in the language list.
     */
    private static final String[] LANGUAGE_CODES = {"en", "es", "fr", "de", "it", "pt", "nl", "pl", "ru", "tr"};

    public static String[] getLanguageCodes() {
        // Returns a copy, so callers cannot change the shared array.
        return LANGUAGE_CODES.clone();
    }

    /**
     * The language's name in that language.
     */
    public static String getDisplayName(String code) {
        Locale locale = new Locale(code);
        // For "fr" this gives the French name of French, written in French.
        return locale.getDisplayLanguage(locale);
    }

    /**
     * The saved language, or the device's until one is saved.
     */
    public static String getSavedLanguage(Context context) {
        // Until a language is saved, this follows the device's current default locale.
        return SettingsUtils.getPreferences(context).getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void saveLanguage(Context context, String code) {
        SettingsUtils.getPreferences(context).edit().putString(KEY_LANGUAGE, code).apply();
    }
}
