package app.network;

import com.fenvozo.livestore.models.CastResponse;
import com.fenvozo.livestore.models.CatchUpEpgResponse;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.InfoSerie;
import com.fenvozo.livestore.models.LoginResponse;
import com.fenvozo.livestore.models.MovieCreditResponse;
import com.fenvozo.livestore.models.MovieInfoResponse;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.SeriesModel;
import com.fenvozo.livestore.models.TMDBVideoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Each path starts with "/", so Retrofit resolves it from the host root and drops any path part of
 * the base URL. Every credentialed call sends the username and password as query parameters after
 * the fixed query text.
 */
public interface ApiService {
    // Autenticazione
    @GET("/player_api.php?")
    Call<LoginResponse> login(@Query("username") String username, @Query("password") String password);

    // Canali Live
    @GET("/player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    /**
     * This action has no category parameter. The ...All variant below adds a literal category_id=*
     * in the path.
     */
    @GET("/player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveStreams(@Query("username") String username, @Query("password") String password);

    /**
     * The category_id=* pair is fixed in the path, and Retrofit appends the username and password
     * query parameters after it.
     */
    @GET("/player_api.php?action=get_live_streams&category_id=*")
    Call<List<EPGChannel>> getLiveStreamsAll(@Query("username") String username, @Query("password") String password);

    // EPG Live
    @GET("/player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> getShortEpg(@Query("username") String username,
                                         @Query("password") String password,
                                         @Query("stream_id") String streamId);

    /**
     * Returns the same response type as getShortEpg, and also identifies the channel by a
     * stream_id passed as a string.
     */
    @GET("/player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getSimpleDataTable(@Query("username") String username,
                                                @Query("password") String password,
                                                @Query("stream_id") String streamId);


    // Film VOD
    @GET("/player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> getVodCategories(@Query("username") String username, @Query("password") String password);

    /**
     * Film counterpart of getLiveStreams, returning a list of movie models.
     */
    @GET("/player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getVodStreams(@Query("username") String username, @Query("password") String password);

    /**
     * Same as getVodStreams, plus the fixed category_id=* parameter.
     */
    @GET("/player_api.php?action=get_vod_streams&category_id=*")
    Call<List<MovieModel>> getVodStreamsAll(@Query("username") String username, @Query("password") String password);

    /**
     * The film is picked by vod_id, passed as a string.
     */
    @GET("/player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> getVodInfo(@Query("username") String username,
                                       @Query("password") String password,
                                       @Query("vod_id") String vodId);

    // Serie TV
    @GET("/player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

    /**
     * Series counterpart of the stream listings, without a category parameter.
     */
    @GET("/player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

    /**
     * Same as getSeries, plus the fixed category_id=* parameter.
     */
    @GET("/player_api.php?action=get_series&category_id=*")
    Call<List<SeriesModel>> getSeriesAll(@Query("username") String username, @Query("password") String password);

    /**
     * The series is picked by series_id, passed as a string.
     */
    @GET("/player_api.php?action=get_series_info")
    Call<InfoSerie> getSeriesInfo(@Query("username") String username,
                                  @Query("password") String password,
                                  @Query("series_id") String seriesId);

    @GET
    Call<TMDBVideoResponse> fetchTmdbVideos(@Url String url);

    /**
     * Full URL supplied by the caller, as in fetchTmdbVideos.
     */
    @GET
    Call<CastResponse> fetchCast(@Url String url);

    /**
     * Full URL supplied by the caller, as in fetchTmdbVideos.
     */
    @GET
    Call<MovieCreditResponse> fetchMovieCredits(@Url String url);

}
