/*
 * Keeps the running Application in a static field for code that has no Context at hand. It
 * switches the app's language by setting the default locale and the resources' configuration, then
 * relaunching the app.
 */
package com.mingle.twine;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class TwineApplication extends Application {

    private static TwineApplication instance;

    public static TwineApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this runs, so getInstance() callers such as SettingsUtils work
        // only after the application is created.
        instance = this;
    }

    /**
     * Applies the language to the app and starts it again from its launch intent in a new task, so
     * that every screen shows in it and the old screens go.
     */
    public void changeLanguage(String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = getResources();
        // The copy leaves the live configuration alone until updateConfiguration applies the new
        // locale in one step.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // An Application context is not an activity, so starting one needs NEW_TASK; CLEAR_TASK,
        // which works only together with NEW_TASK, finishes the screens built in the old language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
