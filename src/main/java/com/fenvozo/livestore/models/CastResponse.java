/*
 * Wraps a cast array; getCast returns null unless a list was filled in.
 */
package com.fenvozo.livestore.models;

import java.util.List;

public class CastResponse {
    private List<CastModel> cast;

    public List<CastModel> getCast() {
        return cast;
    }
}
