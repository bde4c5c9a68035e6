/*
 * Reads the device identifier through a single shared instance.
 */
package com.mingle.twine.managers;

import android.content.Context;
import android.provider.Settings;

public class SessionHelper {

    private static final SessionHelper INSTANCE = new SessionHelper();

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The device's ANDROID_ID, which stays the same for this app on this device.
     */
    public String getDeviceId(Context context) {
        // The value comes from the system settings provider, so tests can set it there.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
