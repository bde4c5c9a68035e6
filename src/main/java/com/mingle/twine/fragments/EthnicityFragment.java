/*
 * Ethnicity picker: one single-choice list of the channel's ethnicities, matched to the current
 * value by item id.
 */
package com.mingle.twine.fragments;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.models.ChannelSettings;

public class EthnicityFragment extends SelectionFragment {

    public EthnicityFragment() {
        super(R.string.ethnicity);
    }

    public static EthnicityFragment newInstance(String id) {
        return withCurrent(new EthnicityFragment(), id);
    }

    @Override
    protected void addLists(ChannelSettings settings, Object current) {
        addSingleChoice(settings.getEthnicities(), current);
    }
}
