package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley GET request with no body that sends the API key as a header.
 */
public final class ApiKeyJsonRequest extends JsonObjectRequest {

    public final String apiKey;

    public ApiKeyJsonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String apiKey) {
        super(Method.GET, url, null, listener, errorListener);
        this.apiKey = apiKey;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map on each call; the User-Agent is a fixed string rather than the platform
        // default.
        Map<String, String> headers = new HashMap<>();
        headers.put("Api-Key", apiKey);
        headers.put("User-Agent", "PostmanRuntime/7.33.0");
        return headers;
    }
}
