/*
 * Volley POST request with a JSON body whose getHeaders returns identification headers taken from
 * the constructor values, plus a JSON content type and a fixed User-Agent. Volley reads the
 * headers when it sends the request, so the values captured at construction are what go out.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class HeaderJsonRequest extends JsonObjectRequest {
    public final String apiKey, adId, deviceId, deviceKey, androidId, platform;

    public HeaderJsonRequest(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                             String apiKey, String adId, String deviceId, String deviceKey, String androidId, String platform) {
        super(Method.POST, url, body, listener, errorListener);
        this.apiKey = apiKey;
        this.adId = adId;
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.androidId = androidId;
        this.platform = platform;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built from the final fields on every call, so repeated calls return the
        // same headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("api_key", apiKey);
        headers.put("AdId", adId);
        headers.put("deviceId", deviceId);
        headers.put("deviceKey", deviceKey);
        headers.put("androidId", androidId);
        headers.put("platform", platform);
        headers.put("Content-Type", "application/json");
        headers.put("User-Agent", "PostmanRuntime/7.33.0");
        return headers;
    }
}
