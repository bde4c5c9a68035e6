/*
 * Finds the language list and the save button in the language selection layout once, when the
 * binding is built.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.mingle.BBWPlusSingles.R;

/**
 * Stands in for the binding that data binding's compiler generates from
 * layout/activity_language_selection.xml.
 */
public class LanguageSelectionBinding extends BaseBinding {

    public final ListView lvLanguages;
    public final Button btnSave;

    public LanguageSelectionBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Both ids must be in the root's tree, or the fields hold null.
        lvLanguages = root.findViewById(R.id.lvLanguages);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
