/*
 * Gender picker: one single-choice list of the channel's gender strings, with the current string
 * checked.
 */
package com.mingle.twine.fragments;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.models.ChannelSettings;

public class GenderFragment extends SelectionFragment {

    public GenderFragment() {
        super(R.string.gender);
    }

    public static GenderFragment newInstance(String gender) {
        return withCurrent(new GenderFragment(), gender);
    }

    @Override
    protected void addLists(ChannelSettings settings, Object current) {
        addSingleChoice(settings.getGenders(), current);
    }
}
