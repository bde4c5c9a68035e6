/*
 * Launches the app's launcher activity and picks a language, with the API pointed at a local
 * server stub. The tests cover saving with no user, saving through the server for a signed-in
 * user, and a failed save. assertApplied checks the stored language, the locale and the restart
 * that TwineApplication.changeLanguage performs.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.ApiServerStub;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LanguageUtils;
import com.mingle.twine.utils.SettingsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServerStub server;
    private ListView languages;

    /**
     * Starts the launcher as Android does, with English, the device's language, checked, and
     * points the app at the server's stand-in.
     */
    @Before
    public void launch() throws Exception {
        // The launch intent must resolve to LanguageSelectionActivity, which assertApplied also
        // expects on restart.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        languages = Robolectric.buildActivity(LanguageSelectionActivity.class, launch).setup().get().findViewById(R.id.lvLanguages);
        // Row 0 is "en", the first code and the device's language under Robolectric.
        assertTrue(languages.isItemChecked(0));
        server = new ApiServerStub();
        // commit() writes at once, so the first request already reads the stub's address.
        SettingsUtils.getPreferences(app).edit().putString(SettingsUtils.KEY_API_URL, server.getUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.getInstance().setUser(null);
    }

    private void save(int row) {
        languages.performItemClick(null, row, row);
        // The button is found from the window's root because the field holds only the list.
        languages.getRootView().findViewById(R.id.btnSave).performClick();
    }

    private static void waitFor(BooleanSupplier until) throws InterruptedException {
        // Polls for up to 100 times 50 ms, about 5 seconds. Idling the main looper runs callbacks
        // posted to the main thread, where UserRepository delivers its result.
        for (int i = 0; i < 100 && !until.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the condition is still false after the last try.
        assertTrue(until.getAsBoolean());
    }

    private void assertApplied(String code) {
        assertEquals(code, LanguageUtils.getSavedLanguage(app));
        assertEquals(code, Locale.getDefault().getLanguage());
        assertEquals(code, app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(LanguageSelectionActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK shows that the old screens are replaced by the restart.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void saveWithNoUserAppliesTheLanguageAtOnce() {
        // Row 1 is "es". With no user, no request is made.
        save(1);
        assertApplied("es");
        // The default passed here is true, so false proves the flag was written.
        assertFalse(SettingsUtils.getPreferences(app).getBoolean(SettingsUtils.KEY_SHOW_LANGUAGE_SELECTION, true));
    }

    @Test
    public void saveForSignedInUserGoesThroughTheServer() throws Exception {
        // Read back through SessionHelper and expected in the stored user's deviceId.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        UserSession.getInstance().setUser(new Gson().fromJson("{id: 7, language: en}", User.class));
        save(2);
        // The loading dialog shows while the request is in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The stub has stored user 7 with row 2's code, "fr", and the device id.
        JsonObject stored = server.getUser("7");
        assertEquals("fr", stored.get("language").getAsString());
        assertEquals("device-1", stored.get("deviceId").getAsString());
        assertApplied("fr");
    }

    @Test
    public void failedSaveHidesLoadingTellsTheUserAndKeepsTheLanguage() throws Exception {
        // With the stub stopped before saving, the request fails.
        server.stop();
        UserSession.getInstance().setUser(new Gson().fromJson("{id: 7}", User.class));
        save(2);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertEquals("Your language could not be saved. Please try again.", ShadowToast.getTextOfLatestToast());
        // After the failure the language, the locale and the task stay as they were, and no
        // restart is queued.
        assertEquals("en", LanguageUtils.getSavedLanguage(app));
        assertEquals("en", Locale.getDefault().getLanguage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
