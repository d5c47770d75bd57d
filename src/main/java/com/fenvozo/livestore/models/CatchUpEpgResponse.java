/*
 * Wraps the epg_listings array; the getter gives null, not an empty list, when the array was never
 * filled.
 */
package com.fenvozo.livestore.models;

import java.util.List;

public class CatchUpEpgResponse {
    private List<CatchUpEpg> epg_listings;

    public List<CatchUpEpg> getEpg_listings() {
        return epg_listings;
    }
}
