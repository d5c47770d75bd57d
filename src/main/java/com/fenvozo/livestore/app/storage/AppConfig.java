/*
 * Reads settings from the PREF shared preferences and from app-wide static state: a translated
 * word table parsed with Gson, whether the device counts as a TV, and the activation flag.
 * getWordModels and isTv return a default (a fresh WordModels or false) when given a null Context.
 */
package com.fenvozo.livestore.app.storage;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.WordModels;
import com.google.gson.Gson;

public class AppConfig {

    public static WordModels getWordModels(Context context) {
        if (context == null) {
            return new WordModels();
        }
        // An absent key yields the empty string, for which Gson's fromJson returns null; that
        // null, like a stored JSON null, becomes a WordModels holding its built-in English
        // defaults.
        WordModels words = new Gson().fromJson(context.getSharedPreferences("PREF", 0).getString("words", ""), WordModels.class);
        return words == null ? new WordModels() : words;
    }

    public static boolean isTv(Context context) {
        if (context == null) {
            return false;
        }
        // A stored device_type overrides detection: any non-empty value other than "mobile" counts
        // as TV, so "tv" or "box" give true. UiModeManager is asked only when nothing is stored.
        String type = context.getSharedPreferences("PREF", 0).getString("device_type", "");
        if (type.isEmpty()) {
            UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        }
        return !type.equals("mobile");
    }

    /** As the device API's last reply says. */
    public static boolean isActivated(Context context) {
        // appInfo starts as an empty AppInfoModel, so this is false until a reply sets the flag.
        return LTVApp.appInfo != null && LTVApp.appInfo.getIs_activated();
    }
}
