/*
 * Language picker: a multiple-choice list of LanguageUtils' codes, each shown by its name in its
 * own language.
 */
package com.mingle.twine.fragments;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguagesFragment extends SelectionFragment {

    public LanguagesFragment() {
        super(R.string.languages);
    }

    public static LanguagesFragment newInstance(ArrayList<String> codes) {
        return withCurrent(new LanguagesFragment(), codes);
    }

    @Override
    protected void addLists(ChannelSettings settings, Object current) {
        List<String> codes = Arrays.asList(LanguageUtils.getLanguageCodes());
        List<String> names = new ArrayList<>();
        // Names are built in code order, so row i shows codes[i] and the check flags line up with
        // the codes.
        for (String code : codes) {
            names.add(LanguageUtils.getDisplayName(code));
        }
        // Current [fr] checks row 2, because "fr" is the third code.
        addList(names, flags(codes, (List<?>) current, 0), true);
    }
}
