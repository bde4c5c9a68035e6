/*
 * Looking-for picker: one single-choice list of the channel's looking-for genders, with the
 * current one checked.
 */
package com.mingle.twine.fragments;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.models.ChannelSettings;

public class LookingForGenderFragment extends SelectionFragment {

    public LookingForGenderFragment() {
        super(R.string.looking_for_gender);
    }

    public static LookingForGenderFragment newInstance(String id) {
        return withCurrent(new LookingForGenderFragment(), id);
    }

    @Override
    protected void addLists(ChannelSettings settings, Object current) {
        addSingleChoice(settings.getLookingForGenders(), current);
    }
}
