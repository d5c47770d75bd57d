/*
 * A resume record holding a name, a tmdb_id, a last position and an int pro, each with a getter
 * and setter.
 */
package com.fenvozo.livestore.models;

public class ResumeModel {
    private String name;
    private String tmdb_id;
    /**
     * A long with no unit fixed here; the setter stores whatever the caller passes, negative
     * values included.
     */
    private long last_position;
    private int pro;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public long getLast_position() {
        return last_position;
    }

    public void setLast_position(long last_position) {
        this.last_position = last_position;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}
