/*
 * Holds shared static settings for the app and rebuilds the category lists that the screens show.
 * Each save method reads the stored categories through a new LocalStore, drops those whose ids are
 * in the given hidden list, and writes the rest to the matching static list on LTVApp. The live
 * and movie variants also recompute which category ids look adult by name.
 */
package app.api;

import android.content.Context;

import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class ApiConfig {
    /**
     * Replaced as a whole on each live save, never appended to, so it always reflects the latest
     * stored categories.
     */
    public static List<String> adultLiveCategoryIds = new ArrayList<>();
    public static List<String> adultMovieCategoryIds = new ArrayList<>();
    /**
     * MovieCreditAdapter joins this directly to a poster path, so any separator between them must
     * already be in this value.
     */
    public static String imageBaseUrl = "";
    public static String downloadUrl = "";
    public static String updateUrl = "https://downloads.example/update.apk";
    public static String apiKey = "";
    public static String tmdbUrl = "https://api.themoviedb.org/3/";
    public static String tmdbApiKey = "";
    public static String subtitleUrl = "https://api.opensubtitles.com/api/v1/";
    public static String subtitleUsername = "";
    public static String subtitlePassword = "";
    public static String panelDeleteUrlCache = "";
    public static String panelDeleteUrl = "";
    public static String panelDeleteUrlAlt = "";

    /**
     * Adult ids come from every stored category, hidden or not, so hiding a category never drops
     * it from adultLiveCategoryIds.
     */
    public static void saveHiddenLiveCategories(List<String> hiddenIds, Context context) {
        List<CategoryModel> categories = new LocalStore(context).getGroupCategories();
        adultLiveCategoryIds = adultIds(categories);
        LTVApp.liveCategories = visible(categories, hiddenIds);
    }

    public static void saveHiddenVodCategories(List<String> hiddenIds, Context context) {
        List<CategoryModel> categories = new LocalStore(context).getVodCategories();
        adultMovieCategoryIds = adultIds(categories);
        LTVApp.movieCategories = visible(categories, hiddenIds);
    }

    /**
     * Series categories get no adult-id list; only the visible list is refreshed.
     */
    public static void saveHiddenSeriesCategories(List<String> hiddenIds, Context context) {
        LTVApp.seriesCategories = visible(new LocalStore(context).getSeriesCategories(), hiddenIds);
    }

    /**
     * Keeps input order and matches ids by exact string, so hidden ["12"] drops id "12" but keeps
     * "120". An empty hidden list keeps every category.
     */
    private static ArrayList<CategoryModel> visible(List<CategoryModel> categories, List<String> hiddenIds) {
        ArrayList<CategoryModel> list = new ArrayList<>();
        for (CategoryModel category : categories) {
            if (!hiddenIds.contains(category.getId())) {
                list.add(category);
            }
        }
        return list;
    }

    /**
     * Case-insensitive substring match, so "Adults Only" and "XXX Movies" both match. A category
     * with a null name makes this throw.
     */
    private static List<String> adultIds(List<CategoryModel> categories) {
        List<String> ids = new ArrayList<>();
        for (CategoryModel category : categories) {
            String name = category.getName().toLowerCase();
            if (name.contains("adult") || name.contains("xxx") || name.contains("porn")) {
                ids.add(category.getId());
            }
        }
        return ids;
    }
}
