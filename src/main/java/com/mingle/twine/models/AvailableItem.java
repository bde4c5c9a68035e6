/*
 * One option with an id and a display name; pickers match it by id.
 */
package com.mingle.twine.models;

/**
 * One option of the channel settings, such as a religion or an ethnicity, as the API sends it.
 */
public class AvailableItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    // The name that lists show.
    @Override
    public String toString() {
        return name;
    }
}
