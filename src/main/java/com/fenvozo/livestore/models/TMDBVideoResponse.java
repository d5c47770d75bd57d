/*
 * A results list of videos, each with key, name, site and type text fields.
 */
package com.fenvozo.livestore.models;

import java.util.List;

public class TMDBVideoResponse {
    public List<VideoModel> results;

    public static class VideoModel {
        public String key, name, site, type;
    }
}
