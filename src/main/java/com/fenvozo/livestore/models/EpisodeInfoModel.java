/*
 * Per-episode details: image, plot and a tmdb_id. The tmdb_id can be set but has no getter in this
 * class.
 */
package com.fenvozo.livestore.models;

public class EpisodeInfoModel {
    private String tmdb_id;
    private String movie_image;
    private String plot;

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }
}
