/*
 * Base for the pickers. A subclass stores its current value under "current" through withCurrent.
 * onCreateView builds a vertical layout and calls addLists with the signed-in user's channel
 * settings and that value. addList appends each list in turn, and getSelectedItems reads a list
 * back by that order.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * What the selection screens share: lists of the signed-in user's channel settings, in choice
 * mode with the current value checked, and the screen's title.
 */
public abstract class SelectionFragment extends Fragment {

    /**
     * String resource shown as the toolbar title of the host activity.
     */
    private final int titleId;
    /**
     * Lists in the order addList added them; that order is the index getSelectedItems takes.
     */
    private final List<ListView> lists = new ArrayList<>();
    private LinearLayout layout;

    protected SelectionFragment(int titleId) {
        this.titleId = titleId;
    }

    /**
     * The value must be Serializable to travel in the arguments Bundle, and each subclass casts it
     * back to the type it stored.
     */
    protected static <T extends SelectionFragment> T withCurrent(T fragment, Serializable current) {
        Bundle args = new Bundle();
        args.putSerializable("current", current);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract void addLists(ChannelSettings settings, Object current);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The view is rebuilt on each call, so the old lists are dropped and the indexes point at
        // the new ones.
        lists.clear();
        ((ItemsSelectionActivity) requireActivity()).setToolbarTitle(getString(titleId));
        User user = UserSession.getInstance().getUser();
        // Without a user or channel settings no list is added, and getSelectedItems(0) then throws
        // IndexOutOfBoundsException.
        if (user != null && user.getChannelSettings() != null) {
            addLists(user.getChannelSettings(), requireArguments().getSerializable("current"));
        }
        return layout;
    }

    /**
     * A flag for each item, set where the item, or an AvailableItem's id, is current; then extra
     * unset flags.
     */
    protected static boolean[] flags(List<?> items, Collection<?> current, int extra) {
        boolean[] flags = new boolean[items.size() + extra];
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // A null current leaves every flag false. For items [{id: e1}, {id: e2}] and current
            // {e2}, the result is [false, true].
            flags[i] = current != null && current.contains(item instanceof AvailableItem ? ((AvailableItem) item).getId() : item);
        }
        return flags;
    }

    protected void addList(List<?> items, boolean[] checked, boolean multiple) {
        ListView list = new ListView(layout.getContext());
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(layout.getContext(), multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, items));
        // checked may be longer than the settings' list because subclasses append extra rows
        // before calling.
        for (int i = 0; i < checked.length; i++) {
            list.setItemChecked(i, checked[i]);
        }
        // Zero height with weight 1 splits the layout's height evenly among the lists.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        lists.add(list);
    }

    protected void addSingleChoice(List<?> items, Object current) {
        // The singleton allows null, which checks no row.
        addList(items, flags(items, Collections.singleton(current), 0), false);
    }

    protected boolean[] getSelectedItems(int listIndex) {
        ListView list = lists.get(listIndex);
        // Counts every row of the list, gate or "no limit" rows included.
        boolean[] selected = new boolean[list.getCount()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = list.isItemChecked(i);
        }
        return selected;
    }

    public boolean[] getSelectedItems() {
        return getSelectedItems(0);
    }
}
