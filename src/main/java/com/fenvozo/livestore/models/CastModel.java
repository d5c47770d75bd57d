package com.fenvozo.livestore.models;

/**
 * Holds a cast member's id, name and profile path; only getters exist, so nothing in this class
 * sets the values.
 */
public class CastModel {
    private int id;
    private String name;
    private String profile_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
