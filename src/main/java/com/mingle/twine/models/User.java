/*
 * Gson reads and writes these fields by name, including in the body of the PUT.
 */
package com.mingle.twine.models;

/**
 * The signed-in user, as the API sends and takes it.
 */
public class User {

    private int id;
    private String deviceId;
    private String language;
    private ChannelSettings channelSettings;

    public int getId() {
        return id;
    }

    public ChannelSettings getChannelSettings() {
        return channelSettings;
    }

    /**
     * Set before an update so that the server stores the device's identifier.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
