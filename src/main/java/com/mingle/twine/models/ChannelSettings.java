/*
 * Holds the option lists that Gson fills from JSON keys with the same names.
 */
package com.mingle.twine.models;

import java.util.List;

/**
 * The options that the user's channel offers, as the API sends them.
 */
public class ChannelSettings {

    /**
     * A list missing from the JSON stays null.
     */
    private List<String> genders;
    private List<String> lookingForGenders;
    private List<AvailableItem> religions;
    private List<AvailableItem> religionSeriousnesses;
    private List<AvailableItem> ethnicities;
    private List<Integer> distances;
    private List<String> countries;

    /**
     * The getters return the lists themselves, so callers copy them before adding rows.
     */
    public List<String> getGenders() {
        return genders;
    }

    public List<String> getLookingForGenders() {
        return lookingForGenders;
    }

    public List<AvailableItem> getReligions() {
        return religions;
    }

    public List<AvailableItem> getReligionSeriousnesses() {
        return religionSeriousnesses;
    }

    public List<AvailableItem> getEthnicities() {
        return ethnicities;
    }

    public List<Integer> getDistances() {
        return distances;
    }

    public List<String> getCountries() {
        return countries;
    }
}
