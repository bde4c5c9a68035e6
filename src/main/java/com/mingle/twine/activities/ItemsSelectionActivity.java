/*
 * Hosts one selection fragment in R.id.layoutContent, chosen by the integer KEY_TYPE extra read in
 * onSetup. On back press, it turns that fragment's boolean selection array into a result Intent.
 * Each show* method swaps the content fragment, seeded with the current value the caller passed
 * under a KEY_CURRENT_* extra. collectResult maps selected indexes back onto lists in the session
 * user's ChannelSettings, or onto LanguageUtils language codes. Each fragment's array must
 * therefore line up index by index with its list. The result carries KEY_TYPE plus one or two
 * KEY_NEW_* extras.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.fragments.CountriesFragment;
import com.mingle.twine.fragments.DistanceFragment;
import com.mingle.twine.fragments.EthnicityFragment;
import com.mingle.twine.fragments.GenderFragment;
import com.mingle.twine.fragments.LanguagesFragment;
import com.mingle.twine.fragments.LookingForGenderFragment;
import com.mingle.twine.fragments.ReligionFragment;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity {

    /**
     * Integer screen selector: 0 gender, 1 religion, 2 looking-for gender, 4 distance, 5
     * countries, 6 ethnicity, 7 languages. The value 3, or any other value, shows no fragment. It
     * is also copied into the result so the caller can tell which screen answered.
     */
    public static final String KEY_TYPE = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";
    /**
     * Only the presence of this extra is checked, never its value. Its presence changes how the
     * countries array is read in collectResult.
     */
    public static final String KEY_ALLOW_SELECT_ALL = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";
    public static final String KEY_CURRENT_GENDER = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";
    public static final String KEY_CURRENT_RELIGION = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";
    public static final String KEY_CURRENT_RELIGION_SERIOUSNESS = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";
    public static final String KEY_CURRENT_LOOKING_FOR_GENDER = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";
    public static final String KEY_CURRENT_LOOKING_FOR_DISTANCE = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";
    public static final String KEY_CURRENT_LOOKING_FOR_COUNTRIES = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";
    public static final String KEY_CURRENT_ETHNICITY = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";
    public static final String KEY_CURRENT_USER_SPEAK_LANGUAGES = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";

    /**
     * Result extras written by collectResult. Each carries an id, a channel setting value, a
     * distance, or a list of strings, depending on the screen.
     */
    public static final String KEY_NEW_GENDER = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";
    public static final String KEY_NEW_RELIGION = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";
    public static final String KEY_NEW_RELIGION_SERIOUSNESS = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";
    public static final String KEY_NEW_LOOKING_FOR_GENDER = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";
    public static final String KEY_NEW_LOOKING_FOR_DISTANCE = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";
    public static final String KEY_NEW_LOOKING_FOR_COUNTRIES = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";
    public static final String KEY_NEW_ETHNICITY = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";
    public static final String KEY_NEW_USER_SPEAK_LANGUAGES = "com.mingle.BBWPlusSingles" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    private ItemsSelectionBinding binding;
    /**
     * Holds the KEY_TYPE value from the launch extras. It stays 0 when there are no extras, and
     * getInt also yields 0 when the key is missing.
     */
    private int type;

    /**
     * Reads whichever fragment is currently in layoutContent. It does nothing unless that
     * fragment, the session user and the user's channel settings all exist. When no setResult call
     * is reached, the caller gets the Activity default result instead of RESULT_OK.
     */
    private void collectResult() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        User user = UserSession.getInstance().getUser();
        if (f != null && user != null) {
            if (user.getChannelSettings() != null) {
                Intent intent = new Intent();
                intent.putExtra(KEY_TYPE, type);

                ChannelSettings channelSettings = user.getChannelSettings();
                if (f instanceof GenderFragment) {
                    boolean[] selectedItems = ((GenderFragment) f).getSelectedItems();
                    // The first checked index wins and the loop breaks, so the selection is
                    // treated as single choice. For example, {false, true, false} returns
                    // genders.get(1). With nothing checked, no result is set.
                    for (int i = 0; i < selectedItems.length; i++) {
                        if (selectedItems[i] && channelSettings != null) {
                            intent.putExtra(KEY_NEW_GENDER, channelSettings.getGenders().get(i));
                            setResult(RESULT_OK, intent);
                            break;
                        }
                    }
                } else if (f instanceof ReligionFragment) {
                    ReligionFragment religionFragment = (ReligionFragment) f;
                    boolean[] selectedItems = religionFragment.getSelectedItems();
                    for (int i = 0; i < selectedItems.length; i++) {
                        if (selectedItems[i]) {
                            // Religion returns the AvailableItem id at the checked index rather
                            // than the item itself.
                            intent.putExtra(KEY_NEW_RELIGION, channelSettings.getReligions().get(i).getId());
                            setResult(RESULT_OK, intent);
                            break;
                        }
                    }

                    // Seriousness is scanned independently on the same intent. The result may
                    // carry a religion, a seriousness, both, or neither. Calling setResult a
                    // second time with the same intent just re-sets it.
                    selectedItems = religionFragment.getSelectedSeriousnessItems();
                    for (int i = 0; i < selectedItems.length; i++) {
                        if (selectedItems[i]) {
                            intent.putExtra(KEY_NEW_RELIGION_SERIOUSNESS, channelSettings.getReligionSeriousnesses().get(i).getId());
                            setResult(RESULT_OK, intent);
                            break;
                        }
                    }
                } else if (f instanceof LookingForGenderFragment) {
                    boolean[] selectedItems = ((LookingForGenderFragment) f).getSelectedItems();
                    for (int i = 0; i < selectedItems.length; i++) {
                        if (selectedItems[i] && channelSettings != null) {
                            intent.putExtra(KEY_NEW_LOOKING_FOR_GENDER, channelSettings.getLookingForGenders().get(i));
                            setResult(RESULT_OK, intent);
                            break;
                        }
                    }
                } else if (f instanceof DistanceFragment) {
                    boolean[] selectedItems = ((DistanceFragment) f).getSelectedItems();
                    // The last slot is an extra option with no entry in getDistances(). If it is
                    // checked, the result carries a null distance. Otherwise only slots 0 to
                    // length-2 are mapped. Example: for length 5, slot 4 checked gives null, while
                    // slot 2 checked gives distances.get(2).
                    if (!selectedItems[selectedItems.length - 1]) {
                        for (int i = 0; i < selectedItems.length - 1; i++) {
                            if (selectedItems[i]) {
                                intent.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, channelSettings.getDistances().get(i));
                                setResult(RESULT_OK, intent);
                                break;
                            }
                        }
                    } else {
                        // The cast picks the putExtra(String, String) overload. A bare null would
                        // be ambiguous among the overloads. The key is present with a null value.
                        intent.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, (String) null);
                        setResult(RESULT_OK, intent);
                    }
                } else if (f instanceof CountriesFragment) {
                    boolean[] selectedItems = ((CountriesFragment) f).getSelectedItems();
                    ArrayList<String> selectedCountries = new ArrayList<>();
                    // Without KEY_ALLOW_SELECT_ALL, the last slot acts as a switch. The first
                    // length-1 slots are collected only when it is checked. Example: {true, false,
                    // true, true} gives countries 0 and 2, while {true, false, true, false} gives
                    // an empty list. With the flag, every slot maps straight onto getCountries().
                    if (getIntent() != null && !getIntent().hasExtra(KEY_ALLOW_SELECT_ALL)) {
                        if (selectedItems[selectedItems.length - 1]) {
                            for (int i = 0; i < selectedItems.length - 1; i++) {
                                if (selectedItems[i]) {
                                    selectedCountries.add(channelSettings.getCountries().get(i));
                                }
                            }
                        }
                    } else {
                        if (selectedItems.length > 0) {
                            for (int i = 0; i < selectedItems.length; i++) {
                                if (selectedItems[i]) {
                                    selectedCountries.add(channelSettings.getCountries().get(i));
                                }
                            }
                        }
                    }
                    // For this screen, the list is always put, even when empty, and RESULT_OK is
                    // always set.
                    intent.putExtra(KEY_NEW_LOOKING_FOR_COUNTRIES, selectedCountries);
                    setResult(RESULT_OK, intent);
                } else if (f instanceof EthnicityFragment) {
                    boolean[] selectedItems = ((EthnicityFragment) f).getSelectedItems();
                    List<AvailableItem> list = channelSettings.getEthnicities();
                    for (int i = 0; i < selectedItems.length; i++) {
                        if (selectedItems[i]) {
                            intent.putExtra(KEY_NEW_ETHNICITY, list.get(i).getId());
                            setResult(RESULT_OK, intent);
                            break;
                        }
                    }
                } else if (f instanceof LanguagesFragment) {
                    boolean[] selectedItems = ((LanguagesFragment) f).getSelectedItems();
                    // Indexes map onto LanguageUtils.getLanguageCodes(), so the fragment must list
                    // languages in that same order. Every checked code is returned, and the list
                    // is empty when none are checked.
                    String[] languages = LanguageUtils.getLanguageCodes();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < selectedItems.length; i++) {
                        if (selectedItems[i]) {
                            list.add(languages[i]);
                        }
                    }
                    // Copying into an ArrayList gives a Serializable type, so the putExtra(String,
                    // Serializable) overload applies. A variable typed as List would match no
                    // overload.
                    intent.putExtra(KEY_NEW_USER_SPEAK_LANGUAGES, new ArrayList<>(list));
                    setResult(RESULT_OK, intent);
                }

            }
        }
    }

    /**
     * Turns on the up arrow and hides the built-in title. The visible title is the custom tvTitle
     * text set through setToolbarTitle.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);

        ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * A Slide enter transition lasting 1000 ms is applied only on API 21 and above, where Slide
     * and window transitions exist.
     */
    private void setupEnterTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setDuration(1000);
            getWindow().setEnterTransition(slide);
        }
    }

    /**
     * Each show* method replaces whatever is in layoutContent, so only one selection fragment is
     * present, which collectResult relies on. commitAllowingStateLoss lets the replace go through
     * even after state has been saved, though the change may then be lost on restore.
     */
    public void showEthnicity(String selectedEthnicity) {
        EthnicityFragment fragment = EthnicityFragment.newInstance(selectedEthnicity);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, fragment)
            .commitAllowingStateLoss();
    }

    public void showLanguages(ArrayList<String> selectedLanguage) {
        LanguagesFragment fragment = LanguagesFragment.newInstance(selectedLanguage);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, fragment)
            .commitAllowingStateLoss();
    }

    public void showCountries(ArrayList<String> selectedCountries) {
        CountriesFragment fragment = CountriesFragment.newInstance(selectedCountries);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, fragment)
            .commitAllowingStateLoss();
    }

    /**
     * In practice this comes from getInt in onSetup, so a missing extra arrives as 0 rather than
     * null.
     */
    public void showDistance(Integer selectedDistance) {
        DistanceFragment fragment = DistanceFragment.newInstance(selectedDistance);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, fragment)
            .commitAllowingStateLoss();
    }

    public void showLookingForGender(String selectedLookingForGenderID) {
        LookingForGenderFragment fragment = LookingForGenderFragment.newInstance(selectedLookingForGenderID);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, fragment)
            .commitAllowingStateLoss();
    }

    public void showGender(String userGender) {
        GenderFragment fragment = GenderFragment.newInstance(userGender);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, fragment)
            .commitAllowingStateLoss();
    }

    public void showReligion(String selectedReligionId, String selectedReligionSeriousnessId) {
        ReligionFragment fragment = ReligionFragment.newInstance(selectedReligionId, selectedReligionSeriousnessId);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, fragment)
            .commitAllowingStateLoss();
    }

    /**
     * Writes to the binding, so it only works after onSetup has inflated the layout.
     */
    public void setToolbarTitle(String title) {
        binding.toolbarLayout.tvTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would receive no selection.
        collectResult();
        super.onBackPressed();
    }

    @Override
    protected void onSetup(Bundle savedInstanceState) {
        // The binding is assigned before setupToolbar, which reads the toolbar from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);

        setupToolbar();
        setupEnterTransition();

        // With no extras, no fragment is added and collectResult later finds nothing to report.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt(KEY_TYPE);
            if (type == 0) {
                showGender(bundle.getString(KEY_CURRENT_GENDER));
            } else if (type == 1) {
                showReligion(bundle.getString(KEY_CURRENT_RELIGION), bundle.getString(KEY_CURRENT_RELIGION_SERIOUSNESS));
            } else if (type == 2) {
                showLookingForGender(bundle.getString(KEY_CURRENT_LOOKING_FOR_GENDER));
            } else if (type == 4) {
                showDistance(bundle.getInt(KEY_CURRENT_LOOKING_FOR_DISTANCE));
            } else if (type == 5) {
                showCountries(bundle.getStringArrayList(KEY_CURRENT_LOOKING_FOR_COUNTRIES));
            } else if (type == 6) {
                showEthnicity(bundle.getString(KEY_CURRENT_ETHNICITY));
            } else if (type == 7) {
                showLanguages(bundle.getStringArrayList(KEY_CURRENT_USER_SPEAK_LANGUAGES));
            }
        }
    }
}
