/*
 * Adds network loading of one series' details to SeasonActivity. After the base class has set up
 * views and preferences, it requests the series info twice: once through the ApiServiceFactory
 * service and once as a Volley GET to player_api.php. Each request hands its response to its own
 * listener.
 */
package com.fenvozo.livestore.activities;

import android.net.Uri;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.listeners.CallbackDispatcher;
import app.listeners.SeasonInfoCallback;
import app.listeners.SeriesInfoResponseListener;
import app.network.ApiServiceFactory;
import app.network.RequestQueueHolder;

public class SeriesInfoActivity extends SeasonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String server = preferenceHelper.getServerUrl();
        String user = preferenceHelper.getUsername();
        String pass = preferenceHelper.getPassword();
        ApiServiceFactory.create(server + "/").getSeriesInfo(user, pass, seriesId).enqueue(new SeasonInfoCallback(this));
        // Username and password are URI-encoded in the query string; errors on this request are
        // dropped through IGNORE_ERROR.
        RequestQueueHolder.getInstance(this).getRequestQueue().add(new StringRequest(Request.Method.GET, server + "/player_api.php?action=get_series_info&username="
                + Uri.encode(user) + "&password=" + Uri.encode(pass) + "&series_id=" + seriesId,
                new SeriesInfoResponseListener(this), CallbackDispatcher.IGNORE_ERROR));
    }
}
