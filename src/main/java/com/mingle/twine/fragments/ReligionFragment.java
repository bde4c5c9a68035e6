/*
 * Religion picker with two single-choice lists: religions first, seriousnesses second. Both are
 * matched by id from one two-element array.
 */
package com.mingle.twine.fragments;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.models.ChannelSettings;

public class ReligionFragment extends SelectionFragment {

    public ReligionFragment() {
        super(R.string.religion);
    }

    public static ReligionFragment newInstance(String religionId, String seriousnessId) {
        return withCurrent(new ReligionFragment(), new String[]{religionId, seriousnessId});
    }

    @Override
    protected void addLists(ChannelSettings settings, Object current) {
        String[] ids = (String[]) current;
        // Either id may be null, and then no row in that list is checked.
        addSingleChoice(settings.getReligions(), ids[0]);
        addSingleChoice(settings.getReligionSeriousnesses(), ids[1]);
    }

    public boolean[] getSelectedSeriousnessItems() {
        // Index 1 is the second list added in addLists.
        return getSelectedItems(1);
    }
}
