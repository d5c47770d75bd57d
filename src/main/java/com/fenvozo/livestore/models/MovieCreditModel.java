/*
 * One movie credit: the title sits behind a getter, while id, overview, release date, poster path,
 * character and vote average are public fields.
 */
package com.fenvozo.livestore.models;

public class MovieCreditModel {
    private String title;
    public int id;
    public String overview, release_date, poster_path, character;
    public double vote_average;

    public String getTitle() {
        return title;
    }
}
