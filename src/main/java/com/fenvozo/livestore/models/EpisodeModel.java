/*
 * One episode of a series: id, title, season number, episode number as text, container extension,
 * icon and nested EpisodeInfoModel details. Setters on most fields let an episode be built by hand
 * as well as parsed.
 */
package com.fenvozo.livestore.models;

public class EpisodeModel {
    private String id;
    private String title;
    /**
     * season can be set but has no getter in this class.
     */
    private int season;
    /**
     * Stored as a String, so comparing two values compares text: "10" sorts before "2".
     */
    private String episode_num;
    private String container_extension;
    private String stream_icon;
    private EpisodeInfoModel info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getEpisode_num() {
        return episode_num;
    }

    public void setEpisode_num(String episode_num) {
        this.episode_num = episode_num;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    /**
     * Returns null when info was never set, so check it before reading the image or plot.
     */
    public EpisodeInfoModel getInfo() {
        return info;
    }

    public void setInfo(EpisodeInfoModel info) {
        this.info = info;
    }
}
