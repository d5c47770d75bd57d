/*
 * POST JSON request that sends an API key and a bearer token in its headers alongside the JSON
 * body.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AuthenticatedJsonRequest extends JsonObjectRequest {

    public final String apiKey;
    public final String token;

    public AuthenticatedJsonRequest(String url, JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String apiKey, String token) {
        super(Method.POST, url, requestBody, listener, errorListener);
        this.apiKey = apiKey;
        this.token = token;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map is built on every call and does not include any headers from the superclass.
        Map<String, String> headers = new HashMap<>();
        headers.put("Api-Key", apiKey);
        // A null token is joined as text, so the header becomes "Bearer null" rather than being
        // left out.
        headers.put("Authorization", "Bearer " + token);
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "*/*");
        headers.put("User-Agent", "PostmanRuntime/7.33.0");
        return headers;
    }


}
