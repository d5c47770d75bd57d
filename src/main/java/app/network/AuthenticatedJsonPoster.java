/*
 * Queues a POST of a JSON body, with API-key and bearer-token headers, on the shared Volley queue.
 * The success and error listeners are built around this instance. No retry policy is set, so
 * Volley's default applies. The public callback field is used only when building or queueing the
 * request throws, and then it receives null.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;

import app.listeners.MultiListener;
import app.ui.CallbackDispatcher;

import org.json.JSONObject;

public final class AuthenticatedJsonPoster {
    public Context context;
    public ResultCallback callback;

    public AuthenticatedJsonPoster(Context context) {
        this.context = context;
    }

    public final void post(JSONObject json, String url, String apiKey, String bearerToken) {
        RequestQueue queue = RequestQueueHolder.getInstance(context).getRequestQueue();
        try {
            AuthenticatedJsonRequest jsonObjectRequest = new AuthenticatedJsonRequest(
                    url,
                    json,
                    new CallbackDispatcher(this, 11),
                    new MultiListener(this, 16),
                    apiKey,
                    bearerToken
            );

            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            // callback must be assigned before post is called; if it is null, this line throws out
            // of the catch block.
            this.callback.onResult(null);
        }
    }

    public interface ResultCallback {
        void onResult(JSONObject res);
    }
}
