/*
 * Wraps the items selection layout: the constructor finds the included toolbar by its include id,
 * and the nested holder then finds the title inside that toolbar.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.mingle.BBWPlusSingles.R;

/**
 * Stands in for the binding that data binding's compiler generates from
 * layout/activity_items_selection.xml.
 */
public class ItemsSelectionBinding extends BaseBinding {

    public final ToolbarBinding toolbarLayout;

    public ItemsSelectionBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The root must hold a Toolbar with this id, because the holder's constructor reads from
        // it at once.
        toolbarLayout = new ToolbarBinding(root.findViewById(R.id.toolbarLayout));
    }

    /**
     * The included layout/tw_toolbar.xml, whose root takes the include's id.
     */
    public static class ToolbarBinding {

        public final Toolbar toolbar;
        public final TextView tvTitle;

        ToolbarBinding(Toolbar toolbar) {
            this.toolbar = toolbar;
            // Looked up inside the toolbar, not the whole root.
            tvTitle = toolbar.findViewById(R.id.tvTitle);
        }
    }
}
