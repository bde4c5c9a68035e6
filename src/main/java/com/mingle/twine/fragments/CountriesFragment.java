/*
 * Country picker: a multiple-choice list of the channel's countries with the current ones checked.
 * Unless the launching intent carries KEY_ALLOW_SELECT_ALL, a last row is added whose check gates
 * the result.
 */
package com.mingle.twine.fragments;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.List;

public class CountriesFragment extends SelectionFragment {

    public CountriesFragment() {
        super(R.string.countries);
    }

    public static CountriesFragment newInstance(ArrayList<String> countries) {
        return withCurrent(new CountriesFragment(), countries);
    }

    @Override
    protected void addLists(ChannelSettings settings, Object current) {
        // Copied so that appending the gate row leaves the settings' own list alone.
        List<Object> items = new ArrayList<>(settings.getCountries());
        List<?> countries = (List<?>) current;
        // Only the extra's presence counts, so an extra set to false also removes the gate. With
        // countries [US, CA, GB] and current [US], gated flags come out [true, false, false,
        // true].
        boolean gated = !requireActivity().getIntent().hasExtra(ItemsSelectionActivity.KEY_ALLOW_SELECT_ALL);
        boolean[] checked = flags(items, countries, gated ? 1 : 0);
        if (gated) {
            // The switch that limits the result to the checked countries, read as the last slot.
            checked[items.size()] = countries != null && !countries.isEmpty();
            items.add(getString(R.string.only_checked_countries));
        }
        addList(items, checked, true);
    }
}
