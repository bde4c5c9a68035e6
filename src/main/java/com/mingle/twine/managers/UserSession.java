/*
 * Keeps the signed-in user in one shared instance that screens read.
 */
package com.mingle.twine.managers;

import com.mingle.twine.models.User;

/**
 * Holds the signed-in user, or null while no one is signed in.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    private User user;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        // Passing null signs the user out.
        this.user = user;
    }
}
