package com.fenvozo.livestore.models;

import java.util.List;

/**
 * A season with number and display name, plus an episode list attached after parsing.
 */
public class Season {
    /**
     * season_number and name are package-private so that InfoSerie.Episodes can fill them when it
     * creates a missing season.
     */
    int season_number;
    String name;
    /**
     * transient, so Gson skips it on both read and write; only setEpisodeModels fills it.
     */
    private transient List<EpisodeModel> episodeModels;

    public int getSeason_number() {
        return season_number;
    }

    public String getName() {
        return name;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
