/*
 * Sends a JSON login POST through the shared Volley request queue. The body carries username and
 * password, and the headers carry the Api-Key, a fixed User-Agent and a JSON content type. A reply
 * is handed to an ActivityResultRouter built with this requester, while an error calls
 * callback.onSubtitleResponse with null.
 */
package network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.listeners.ActivityResultRouter;
import app.network.RequestQueueHolder;

public final class SubtitleRequester {
    public interface Callback {
        void onSubtitleResponse(JSONObject result);
    }

    public Context context;
    /**
     * Not set by the constructor; it must be assigned before login, or an error reply throws
     * NullPointerException in the error listener.
     */
    public Callback callback;

    public SubtitleRequester(Context context) {
        this.context = context;
    }

    public void login(String url, String apiKey, String username, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
        } catch (Exception ignored) {
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                new ActivityResultRouter(this, 14), error -> callback.onSubtitleResponse(null)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Api-Key", apiKey);
                headers.put("User-Agent", "PostmanRuntime/7.33.0");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Adding to the queue starts the request asynchronously, so login returns before any reply
        // or error arrives.
        RequestQueueHolder.getInstance(context).getRequestQueue().add(request);
    }
}
