/*
 * A movie detail reply split into an info part, all text fields, and a movie_data part with stream
 * id, name, category and container extension.
 */
package com.fenvozo.livestore.models;

public class MovieInfoResponse {
    public InfoModel info;
    public MovieDataModel movie_data;

    public static class InfoModel {
        public String name, plot, genre, director, cast, releasedate, duration, rating, movie_image, tmdb_id;
    }

    public static class MovieDataModel {
        public String stream_id, name, category_id, container_extension;
    }
}
