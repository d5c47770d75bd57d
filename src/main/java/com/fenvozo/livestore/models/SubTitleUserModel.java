/*
 * Holds a single token string, read through getToken.
 */
package com.fenvozo.livestore.models;

public class SubTitleUserModel {
    private String token;

    public String getToken() {
        return token;
    }
}
