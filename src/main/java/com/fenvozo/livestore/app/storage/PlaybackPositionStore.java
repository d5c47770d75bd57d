/*
 * Queries and updates the Realm rows for channels, movies and series through one shared instance.
 * Listing methods build a per-category query with inCategory, then let find add an optional name
 * search and sort; getChannels handles the recent-channels category itself. Other readers copy
 * favorite and locked names or playback positions into plain lists shaped like those LocalStore
 * saves. Each update finds a row by name inside write, changes nothing when the name is absent,
 * and then calls the success callback if one was given.
 */
package com.fenvozo.livestore.app.storage;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.ResumeModel;
import com.fenvozo.livestore.models.ResumeSeriesModel;
import com.fenvozo.livestore.models.SeriesModel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.u0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class PlaybackPositionStore {
    /**
     * Created on the first getInstance call and reused afterwards; nothing here clears it.
     */
    private static PlaybackPositionStore instance;
    /**
     * Opened once with the instance, so every query and write in this class goes through this one
     * Realm.
     */
    public Realm realm = Realm.getDefaultInstance();
    /**
     * Last recent_time handed out; it starts at 0 and only grows.
     */
    private long lastUse;

    public static PlaybackPositionStore getInstance() {
        if (instance == null) instance = new PlaybackPositionStore();
        return instance;
    }

    public u0_2<EPGChannel> getChannels(CategoryModel category, String search, boolean isM3u, int sort) {
        // The recent category is caught before inCategory so results follow recent_time rather
        // than name; sort 0 is passed, so the caller's sort is ignored here, though the search
        // still applies.
        if (category.getId().equalsIgnoreCase("resume_id")) {
            return find(realm.where(EPGChannel.class).b("is_recent").sort("recent_time", false), search, 0);
        }
        return find(inCategory(EPGChannel.class, category, isM3u), search, sort);
    }

    public u0_2<EPGChannel> getChannelsByNames(List<String> names, String search) {
        return find(realm.where(EPGChannel.class).in("name", names), search, 0);
    }

    public u0_2<MovieModel> getMoviesByCategory(CategoryModel category, String search, boolean isM3u, int sort) {
        return find(inCategory(MovieModel.class, category, isM3u), search, sort);
    }

    public u0_2<SeriesModel> getSeries(CategoryModel category, String search, boolean isM3u, int sort) {
        return find(inCategory(SeriesModel.class, category, isM3u), search, sort);
    }

    public List<String> getLockedChannels() {
        return names(realm.where(EPGChannel.class).b("is_locked").d(), EPGChannel::getName);
    }

    public ArrayList<String> getFavoriteChannelNames() {
        return names(realm.where(EPGChannel.class).b("is_favorite").d(), EPGChannel::getName);
    }

    public List<String> getFavoriteMovies() {
        return names(realm.where(MovieModel.class).b("is_favorite").d(), MovieModel::getName);
    }

    /**
     * Copies each recent movie into a ResumeModel, taking its stored time as the last position, in
     * the shape LocalStore.setMoviePositions stores.
     */
    public List<ResumeModel> getMoviePositions() {
        List<ResumeModel> positions = new ArrayList<>();
        for (MovieModel movie : realm.where(MovieModel.class).b("is_recent").d()) {
            ResumeModel position = new ResumeModel();
            position.setName(movie.getName());
            position.setTmdb_id(movie.getTmdb_id());
            position.setLast_position(movie.getTime());
            position.setPro(movie.getPro());
            positions.add(position);
        }
        return positions;
    }

    public List<ResumeSeriesModel> getSeriesPositions() {
        List<ResumeSeriesModel> positions = new ArrayList<>();
        for (SeriesModel series : realm.where(SeriesModel.class).b("is_recent").d()) {
            ResumeSeriesModel position = new ResumeSeriesModel();
            position.setName(series.getName());
            position.setSeason_pos(series.getSeason_pos());
            position.setEpisode_pos(series.getEpisode_pos());
            positions.add(position);
        }
        return positions;
    }

    public void updateChannelState(String name, boolean recent, Object onDone) {
        write(realm -> {
            EPGChannel channel = realm.where(EPGChannel.class).c("name", name).e();
            if (channel != null) {
                channel.setIs_recent(recent);
                // Math.max keeps the stamp strictly increasing: with lastUse at 5000 and the clock
                // at 5000, this call stores 5001, so two channels marked in the same millisecond
                // keep the order they were marked in. The stamp is updated even when recent is
                // false.
                channel.setRecent_time(lastUse = Math.max(lastUse + 1, System.currentTimeMillis()));
            }
        }, onDone);
    }

    public void setChannelFavorite(String name, boolean favorite, Object onDone) {
        write(realm -> {
            EPGChannel channel = realm.where(EPGChannel.class).c("name", name).e();
            if (channel != null) channel.setIs_favorite(favorite);
        }, onDone);
    }

    public void setChannelLocked(String name, boolean locked, Object onDone) {
        write(realm -> {
            EPGChannel channel = realm.where(EPGChannel.class).c("name", name).e();
            if (channel != null) channel.setIs_locked(locked);
        }, onDone);
    }

    public void updateMovie(String name, String tmdbId, boolean recent, long lastPosition, int pro, Object onDone) {
        write(realm -> {
            MovieModel movie = realm.where(MovieModel.class).c("name", name).e();
            if (movie != null) {
                movie.setIs_recent(recent);
                movie.setTime(lastPosition);
                movie.setPro(pro);
                movie.setTmdb_id(tmdbId);
            }
        }, onDone);
    }

    public void updateSeries(String name, boolean recent, int seasonPos, int episodePos, Object onDone) {
        write(realm -> {
            SeriesModel series = realm.where(SeriesModel.class).c("name", name).e();
            if (series != null) {
                series.setIs_recent(recent);
                series.setSeason_pos(seasonPos);
                series.setEpisode_pos(episodePos);
            }
        }, onDone);
    }

    /**
     * The callback is used only when it implements Realm.Transaction.OnSuccess; null or any other
     * object is ignored. It runs after realm.M returns, so if that call throws, the callback is
     * skipped.
     */
    private void write(Realm.Transaction transaction, Object onDone) {
        realm.M(transaction);
        if (onDone instanceof Realm.Transaction.OnSuccess) ((Realm.Transaction.OnSuccess) onDone).onSuccess();
    }

    private <E> RealmQuery<E> inCategory(Class<E> type, CategoryModel category, boolean isM3u) {
        RealmQuery<E> query = realm.where(type);
        // The id is lower-cased before matching, so "ALL_ID" and "all_id" pick the same case; any
        // other id selects a single category.
        switch (category.getId().toLowerCase()) {
            case "all_id":
                return query;
            case "fav_id":
                return query.b("is_favorite");
            case "resume_id":
                return query.b("is_recent");
            case "lock_id":
                return query.b("is_locked");
            default:
                // The flag decides the field compared: M3U playlists match rows by category name,
                // other playlists by category id.
                return isM3u ? query.c("category_name", category.getName()) : query.c("category_id", category.getId());
        }
    }

    /**
     * search must not be null, and an empty string adds no name filter. A sort of 0 keeps the
     * query's existing order, 1 passes true to the name sort, and any other nonzero value passes
     * false.
     */
    private static <E> u0_2<E> find(RealmQuery<E> query, String search, int sort) {
        if (!search.isEmpty()) query.contains("name", search);
        if (sort != 0) query.sort("name", sort == 1);
        return query.d();
    }

    /**
     * Applies the getter to each item in iteration order, so the returned names keep the query's
     * order.
     */
    private static <E> ArrayList<String> names(List<E> items, Function<E, String> name) {
        ArrayList<String> names = new ArrayList<>();
        for (E item : items) names.add(name.apply(item));
        return names;
    }
}
