/*
 * Application subclass that opens the default Realm instance at startup and records the app's
 * version name. It also holds process-wide static state: category lists for live, movie and series
 * content, index counters, a key suffix and the latest device info reply, which
 * AppConfig.isActivated reads.
 */
package com.fenvozo.livestore.apps;

import android.app.Application;
import android.content.pm.PackageManager;

import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class LTVApp extends Application {
    public static ArrayList<CategoryModel> liveCategories = new ArrayList<>();
    public static List<CategoryModel> movieCategories = new ArrayList<>();
    public static List<CategoryModel> seriesCategories = new ArrayList<>();
    public static String appVersion = "";
    public static int apiUrlIndex;
    public static int urlIndex;
    public static String keySuffix = "";
    public static int contentType;
    /**
     * Starts as an empty model rather than null, so getUrls on it returns an empty list before any
     * reply arrives.
     */
    public static AppInfoModel appInfo = new AppInfoModel();

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.getDefaultInstance();
        String version = null;
        try {
            // versionName can be null; a null name and a failed lookup both leave appVersion as
            // the empty string.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        appVersion = version == null ? "" : version;
    }
}
