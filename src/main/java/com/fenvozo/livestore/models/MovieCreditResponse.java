/*
 * Wraps a cast array of MovieCreditModel entries; getCast returns null when none was filled.
 */
package com.fenvozo.livestore.models;

import java.util.List;

public class MovieCreditResponse {
    private List<MovieCreditModel> cast;

    public List<MovieCreditModel> getCast() {
        return cast;
    }
}
