/*
 * Keeps the app's settings, credentials, positions and saved lists in the private
 * SharedPreferences file "PREF". Scalar values are read through typed getters with fixed defaults,
 * while lists and objects are stored as Gson JSON strings and rebuilt by getList with a
 * parameterized list type. Every write except removeGroup goes through put, which picks the editor
 * call by the value's runtime type and then applies it. The three invisible-category keys end with
 * the current playlist id, so each playlist keeps its own hidden lists.
 */
package com.fenvozo.livestore.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.ResumeModel;
import com.fenvozo.livestore.models.ResumeSeriesModel;
import com.fenvozo.livestore.models.SubTitleUserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LocalStore {
    /**
     * Public, so callers can read or edit keys directly and bypass the defaults the getters below
     * supply.
     */
    public SharedPreferences preferences;
    public Gson serializer = new Gson();

    public LocalStore(Context context) {
        preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    public void load() {
    }

    private String getString(String key, String value) {
        return preferences.getString(key, value);
    }

    private int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }

    private boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    /**
     * A missing key falls back to "[]", so an unset list comes back empty rather than null; for
     * example "[\"News\",\"Kids\"]" with String.class yields a two-element list. A stored value
     * that is not JSON makes Gson throw, and a stored "null" yields null.
     */
    private <T> List<T> getList(String key, Class<T> type) {
        return serializer.fromJson(getString(key, "[]"), TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Integer, Boolean and String values are stored as native preference types; everything else,
     * lists and model objects included, is written as a JSON string. A Long therefore ends up as
     * JSON text, and reading that key with getInt would throw a ClassCastException. A null value
     * fails every instanceof check and is stored as the text "null".
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, serializer.toJson(value));
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after sees the new value, but a disk failure is not reported.
        editor.apply();
    }

    public boolean isM3u() {
        return getBoolean("is_m3u", false);
    }

    public int getSortType() {
        // The default 0 is the value PlaybackPositionStore.find treats as leaving the query
        // unsorted.
        return getInt("live_order", 0);
    }

    public boolean isParentControlEnabled() {
        return getBoolean("parent_control_on", true);
    }

    public void setParentControl(boolean enabled) {
        put("parent_control_on", enabled);
    }

    public String getParentPassword() {
        return getString("parent_control", "0000");
    }

    public String getMacAddress() {
        return getString("mac_address", "");
    }

    public String getDeviceKey() {
        return getString("device_key", "");
    }

    public String getAppType() {
        return getString("app_type", "");
    }

    public String getServerUrl() {
        return getString("server_url", "");
    }

    public String getUsername() {
        return getString("username", "");
    }

    public String getPassword() {
        return getString("password", "");
    }

    public String getPlaylistId() {
        return getString("playlist_id", "");
    }

    public String getKeyPrefix() {
        return getString("key_prefix", "");
    }

    public int getLastCategoryPos() {
        return getInt("category_pos", 0);
    }

    public void setCategoryPosition(int position) {
        put("category_pos", position);
    }

    public int getLastChannelPos() {
        return getInt("channel_pos", 0);
    }

    public void setChannelPosition(int position) {
        put("channel_pos", position);
    }

    public List<String> getGroupNames() {
        return getList("group_names", String.class);
    }

    public void setGroupNames(List<String> names) {
        put("group_names", names);
    }

    /**
     * Each group's channel names live under "group_" plus the group name, so a group named "names"
     * would share the key read by getGroupNames.
     */
    public List<String> getGroupChannelNames(String group) {
        return getList("group_" + group, String.class);
    }

    public void setGroupChannels(String group, List<String> names) {
        put("group_" + group, names);
    }

    /**
     * Removes only the group's channel list; the name stays in group_names until setGroupNames is
     * called without it.
     */
    public void removeGroup(String group) {
        preferences.edit().remove("group_" + group).apply();
    }

    public List<CategoryModel> getGroupCategories() {
        return getList("live_categories", CategoryModel.class);
    }

    public void setGroupCategories(List<CategoryModel> categories) {
        put("live_categories", categories);
    }

    public List<CategoryModel> getVodCategories() {
        return getList("vod_categories", CategoryModel.class);
    }

    public List<CategoryModel> getSeriesCategories() {
        return getList("series_categories", CategoryModel.class);
    }

    /**
     * The playlist id is appended with no separator: id "12" gives "invisible_live_categories12",
     * and with no stored id the bare prefix is used.
     */
    public List<String> getCategoryFilters() {
        return getList("invisible_live_categories" + getPlaylistId(), String.class);
    }

    public List<String> getInvisibleVodCategories() {
        return getList("invisible_vod_categories" + getPlaylistId(), String.class);
    }

    public List<String> getInvisibleSeriesCategories() {
        return getList("invisible_series_categories" + getPlaylistId(), String.class);
    }

    public List<String> getLockedChannels() {
        return getList("locked_channels", String.class);
    }

    public void setLockedChannels(List<String> names) {
        put("locked_channels", names);
    }

    public List<String> getFavoriteChannels() {
        return getList("favorite_channels", String.class);
    }

    public void setFavoriteChannels(List<String> names) {
        put("favorite_channels", names);
    }

    public List<String> getFavoriteMovies() {
        return getList("favorite_movies", String.class);
    }

    public void setFavoriteMovies(List<String> names) {
        put("favorite_movies", names);
    }

    public List<ResumeModel> getResumeMovies() {
        return getList("resume_movies", ResumeModel.class);
    }

    /**
     * Writes the same key that getResumeMovies reads.
     */
    public void setMoviePositions(List<ResumeModel> movies) {
        put("resume_movies", movies);
    }

    public List<ResumeModel> getResumes() {
        return getList("resume_episodes", ResumeModel.class);
    }

    public void setResumes(List<ResumeModel> episodes) {
        put("resume_episodes", episodes);
    }

    public List<ResumeSeriesModel> getResumeSeries() {
        return getList("resume_series", ResumeSeriesModel.class);
    }

    public void saveResumeSeries(List<ResumeSeriesModel> series) {
        put("resume_series", series);
    }

    public String getSubtitleColor() {
        return getString("subtitle_color", "#ffffff");
    }

    public String getSubtitleBgColor() {
        // In the #AARRGGBB form the leading 00 alpha makes the default background fully
        // transparent.
        return getString("subtitle_bg_color", "#00ffffff");
    }

    public int getSubtitleSize() {
        return getInt("subtitle_size", 20);
    }

    public void setSubtitleSize(int size) {
        put("subtitle_size", size);
    }

    public boolean isSubtitleEnabled() {
        return getBoolean("subtitle_enable", true);
    }

    public SubTitleUserModel getSession() {
        // Reads the object that setSubTitleUser writes under the same key.
        return serializer.fromJson(getString("subtitle_user", ""), SubTitleUserModel.class);
    }

    public void setSubTitleUser(SubTitleUserModel user) {
        put("subtitle_user", user);
    }

    public void setDeviceType(String type) {
        put("device_type", type);
    }

    public void saveSelection(List<String> names) {
        put("channel_selection", names);
    }
}
