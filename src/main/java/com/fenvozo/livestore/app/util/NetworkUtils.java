/*
 * Small helpers for device identity, aspect-ratio labels, Base64 text decoding, clock-style time
 * formatting and download gating. The only state is the API_URLS list, which callers fill and read
 * in place through getApiUrls.
 */
package com.fenvozo.livestore.app.util;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.Devices;

public class NetworkUtils {
    private static final List<String> API_URLS = new ArrayList<>();

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "0000000000000000" : id;
    }

    public static List<String> getApiUrls() {
        // Returns the live static list, not a copy, so an addition by any caller is seen by every
        // other.
        return API_URLS;
    }

    public static List<String> getAspectRatioLabels() {
        // Builds a fresh mutable list on each call, so one caller's edits do not show up in later
        // calls.
        return new ArrayList<>(Arrays.asList("Fill", "Fit", "16:9", "16:10", "4:3", "3:2"));
    }

    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Decodes the input as Base64 into UTF-8 text; input that is not valid Base64 throws
            // IllegalArgumentException and comes back unchanged.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    public static String formatTime(long millis, Context context) {
        // Follows the device's 24-hour setting, so 13:05 becomes "13:05" or, in an English locale,
        // "1:05 PM".
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static boolean shouldHideUrl() {
        return false;
    }

    public static boolean canDownloadApk() {
        return !Devices.isAmazon();
    }
}
