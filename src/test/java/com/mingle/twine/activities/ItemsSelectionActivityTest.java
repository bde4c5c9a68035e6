/*
 * Signs in a user with known channel settings and opens ItemsSelectionActivity with a type and a
 * current value. Each test checks the title, checks that the current row is checked, taps another
 * row, leaves through Back and reads the result intent. The row numbers below follow the settings
 * in signIn.
 */
package com.mingle.twine.activities;

import static com.mingle.twine.activities.ItemsSelectionActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemsSelectionActivityTest {

    private ItemsSelectionActivity activity;

    @Before
    public void signIn() {
        // Gson's lenient parsing accepts the unquoted names and values. Religions, seriousnesses
        // and ethnicities carry only ids, which is all the pickers match on.
        UserSession.getInstance().setUser(new Gson().fromJson("{id: 7, channelSettings: {genders: [m, f], lookingForGenders: [m, f, all],"
            + " religions: [{id: r1}, {id: r2}], religionSeriousnesses: [{id: s1}, {id: s2}], ethnicities: [{id: e1}, {id: e2}],"
            + " distances: [10, 50], countries: [US, CA, GB]}}", User.class));
    }

    private static Intent intent(int type) {
        // The type number picks the picker; the tests use 0 to 7.
        return new Intent(RuntimeEnvironment.getApplication(), ItemsSelectionActivity.class).putExtra(KEY_TYPE, type);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private void start(Intent intent, String title) {
        activity = Robolectric.buildActivity(ItemsSelectionActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * Asserts that the row of the current value is checked in the list, then taps another row.
     */
    private void change(int list, int checked, int tapped) {
        // The fragment's view is the vertical layout that SelectionFragment builds, so child n is
        // the n-th list that addLists added.
        ViewGroup lists = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.layoutContent).requireView();
        ListView rows = (ListView) lists.getChildAt(list);
        assertTrue(rows.isItemChecked(checked));
        // In choice mode a click toggles a multiple-choice row, or moves a single-choice check to
        // that row.
        rows.performItemClick(null, tapped, tapped);
    }

    private Intent back(int resultCode) {
        // The result is read after Back, so the activity must set it on the way out.
        activity.onBackPressed();
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void genderReturnsTheCheckedGender() {
        // Genders are [m, f], so the current "f" is row 1, and tapping row 0 picks "m".
        start(intent(0).putExtra(KEY_CURRENT_GENDER, "f"), "Gender");
        change(0, 1, 0);
        assertEquals("m", back(Activity.RESULT_OK).getStringExtra(KEY_NEW_GENDER));
    }

    @Test
    public void religionReturnsBothCheckedIds() {
        // "r1" is row 0 of the first list and "s2" is row 1 of the second; the taps change them to
        // r2 and s1.
        start(intent(1).putExtra(KEY_CURRENT_RELIGION, "r1").putExtra(KEY_CURRENT_RELIGION_SERIOUSNESS, "s2"), "Religion");
        change(0, 0, 1);
        change(1, 1, 0);
        Intent result = back(Activity.RESULT_OK);
        assertEquals("r2", result.getStringExtra(KEY_NEW_RELIGION));
        assertEquals("s1", result.getStringExtra(KEY_NEW_RELIGION_SERIOUSNESS));
    }

    @Test
    public void lookingForGenderReturnsTheCheckedOneOnUp() {
        start(intent(2).putExtra(KEY_CURRENT_LOOKING_FOR_GENDER, "f"), "Looking for");
        // The current "f" is row 1; row 2 is "all". Up reaches onBackPressed through
        // BaseActivity's home item handling.
        change(0, 1, 2);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("all", shadowOf(activity).getResultIntent().getStringExtra(KEY_NEW_LOOKING_FOR_GENDER));
    }

    @Test
    public void distanceReturnsTheCheckedDistance() {
        // Distances are [10, 50], so 50 is row 1. The result is serialized as the Integer 10.
        start(intent(4).putExtra(KEY_CURRENT_LOOKING_FOR_DISTANCE, 50), "Distance");
        change(0, 1, 0);
        assertEquals(10, back(Activity.RESULT_OK).getSerializableExtra(KEY_NEW_LOOKING_FOR_DISTANCE));
    }

    @Test
    public void countriesReturnTheCheckedCountries() {
        // The KEY_ALLOW_SELECT_ALL extra, even set to false, removes the gate row. CA is row 1,
        // and tapping GB, row 2, adds it.
        start(intent(5).putExtra(KEY_ALLOW_SELECT_ALL, false).putExtra(KEY_CURRENT_LOOKING_FOR_COUNTRIES, list("CA")), "Countries");
        change(0, 1, 2);
        assertEquals(list("CA", "GB"), back(Activity.RESULT_OK).getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void ethnicityReturnsTheCheckedId() {
        start(intent(6).putExtra(KEY_CURRENT_ETHNICITY, "e1"), "Ethnicity");
        change(0, 0, 1);
        assertEquals("e2", back(Activity.RESULT_OK).getStringExtra(KEY_NEW_ETHNICITY));
    }

    @Test
    public void languagesReturnTheCheckedCodes() {
        // "fr" is the third code, row 2; adding "en" gives the codes in list order, not in tap
        // order.
        start(intent(7).putExtra(KEY_CURRENT_USER_SPEAK_LANGUAGES, list("fr")), "Languages");
        change(0, 2, 0);
        assertEquals(list("en", "fr"), back(Activity.RESULT_OK).getStringArrayListExtra(KEY_NEW_USER_SPEAK_LANGUAGES));
    }

    @Test
    public void noLimitRowReturnsNullDistance() {
        // 30 is not among [10, 50], so row 2, "no limit", starts checked. Tapping it again keeps
        // it checked and gives a present but null extra.
        start(intent(4).putExtra(KEY_CURRENT_LOOKING_FOR_DISTANCE, 30), "Distance");
        change(0, 2, 2);
        Intent result = back(Activity.RESULT_OK);
        assertTrue(result.hasExtra(KEY_NEW_LOOKING_FOR_DISTANCE));
        assertNull(result.getSerializableExtra(KEY_NEW_LOOKING_FOR_DISTANCE));
    }

    @Test
    public void countriesLastRowGatesTheResult() {
        // Without the extra the gate row is index 3 and starts checked because US is current;
        // tapping CA gives [US, CA].
        start(intent(5).putExtra(KEY_CURRENT_LOOKING_FOR_COUNTRIES, list("US")), "Countries");
        change(0, 3, 1);
        assertEquals(list("US", "CA"), back(Activity.RESULT_OK).getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));

        start(intent(5).putExtra(KEY_CURRENT_LOOKING_FOR_COUNTRIES, list("US")), "Countries");
        // Unchecking the gate row gives an empty list even though US is still checked.
        change(0, 0, 3);
        assertEquals(list(), back(Activity.RESULT_OK).getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void religionSeriousnessAloneIsAResult() {
        // With no religion id, no row in the first list is checked; s1 is row 0 of the second
        // list, and tapping s2 changes it.
        start(intent(1).putExtra(KEY_CURRENT_RELIGION_SERIOUSNESS, "s1"), "Religion");
        change(1, 0, 1);
        Intent result = back(Activity.RESULT_OK);
        assertFalse(result.hasExtra(KEY_NEW_RELIGION));
        assertEquals("s2", result.getStringExtra(KEY_NEW_RELIGION_SERIOUSNESS));
    }

    @Test
    public void typeThreeAndMissingChannelSettingsCancel() {
        // Type 3 gives a canceled result and no intent.
        activity = Robolectric.buildActivity(ItemsSelectionActivity.class, intent(3)).setup().get();
        assertNull(back(Activity.RESULT_CANCELED));

        // A user without channel settings gets an empty screen, which also cancels.
        UserSession.getInstance().setUser(new Gson().fromJson("{id: 7}", User.class));
        start(intent(0).putExtra(KEY_CURRENT_GENDER, "m"), "Gender");
        assertNull(back(Activity.RESULT_CANCELED));
    }
}
