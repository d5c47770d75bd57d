/*
 * A live channel entry with number, name, stream, icon and category fields, plus local favorite,
 * locked and recent flags and a recent time. Only the four local fields have setters, so
 * everything else stays as parsed.
 */
package com.fenvozo.livestore.models;

public class EPGChannel {
    private String num;
    private String name;
    private String stream_id;
    private String stream_icon;
    private String category_id;
    private String category_name;
    private boolean is_favorite;
    private boolean is_locked;
    /**
     * is_recent and recent_time can be set but have no getter in this class, so they leave it only
     * through serialization of the whole object.
     */
    private boolean is_recent;
    private long recent_time;

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean is_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setRecent_time(long recent_time) {
        this.recent_time = recent_time;
    }
}
