package com.fenvozo.livestore.models;

/**
 * Describes one series episode with a string id, episode number, title and container extension, an
 * int season and an untyped info object. Only getters exist, so nothing in the class sets them.
 */
public class Episode {
    private String id;
    private String episode_num;
    private String title;
    private String container_extension;
    private int season;
    private Object info;

    public String getId() {
        return id;
    }

    public String getEpisode_num() {
        return episode_num;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public int getSeason() {
        return season;
    }

    public Object getInfo() {
        return info;
    }
}
