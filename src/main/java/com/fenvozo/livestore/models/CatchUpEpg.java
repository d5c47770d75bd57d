/*
 * One programme entry in a catch-up EPG listing, with title, description, start text, and start
 * and stop timestamps.
 */
package com.fenvozo.livestore.models;

public class CatchUpEpg {
    private String title;
    private String description;
    private String start;
    private long start_timestamp;
    private long stop_timestamp;
    /**
     * now_playing and has_archive are ints, not booleans, so callers compare them against numbers
     * themselves.
     */
    private int now_playing;
    private int has_archive;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public String getStart() {
        return start;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public int getNow_playing() {
        return now_playing;
    }

    public int getHas_archive() {
        return has_archive;
    }
}
