/*
 * A movie list entry with name, stream, icon, rating, category, tmdb and container fields, plus
 * locally set state: favorite and recent flags, an int pro and a long time. These local fields
 * have setters so an entry can be updated in place.
 */
package com.fenvozo.livestore.models;

public class MovieModel {
    private String name;
    private String stream_id;
    private String stream_icon;
    /**
     * rating is kept as text, so any numeric comparison needs parsing by the caller.
     */
    private String rating;
    private String category_id;
    private String category_name;
    private boolean is_favorite;
    /**
     * is_recent has a setter but no getter in this class.
     */
    private boolean is_recent;
    private int pro;
    private long time;
    private String tmdb_id;
    private String container_extension;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getRating() {
        return rating;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public int getPro() {
        return pro;
    }

    /**
     * setPro and setTime store any value passed, with no range check.
     */
    public void setPro(int pro) {
        this.pro = pro;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }
}
