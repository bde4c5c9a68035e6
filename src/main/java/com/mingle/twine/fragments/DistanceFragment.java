/*
 * Distance picker: a single-choice list of the channel's distances plus a closing "no limit" row.
 */
package com.mingle.twine.fragments;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DistanceFragment extends SelectionFragment {

    public DistanceFragment() {
        super(R.string.distance);
    }

    public static DistanceFragment newInstance(Integer distance) {
        return withCurrent(new DistanceFragment(), distance);
    }

    @Override
    protected void addLists(ChannelSettings settings, Object current) {
        // Copied so that adding the "no limit" row leaves the settings' list alone.
        List<Object> items = new ArrayList<>(settings.getDistances());
        boolean[] checked = flags(items, Collections.singleton(current), 1);
        // The last row, "no limit", is checked where no distance is the current one.
        checked[items.size()] = !items.contains(current);
        // With distances [10, 50] and current 30 or null, the flags are [false, false, true].
        items.add(getString(R.string.no_limit));
        addList(items, checked, false);
    }
}
