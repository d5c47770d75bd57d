/*
 * Builds and sends a device-identification request to the current API URL. device collects MAC
 * address, device key, app type and version into JSON. send Base64-encodes that JSON, inserts
 * random padding at a random split point, appends the encoded split offset and padding length, and
 * posts the result through JsonRequestSender with several encoded identifier headers and a
 * signature. When no URL is available, send reports a null result with the request code and posts
 * nothing.
 */
package app.network;

import android.content.Context;
import android.util.Base64;

import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.util.NetworkUtils;
import com.fenvozo.livestore.apps.LTVApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import utils.RequestEncoder;

public final class DeviceApiRequest {

    /**
     * Picks the URL at LTVApp.apiUrlIndex from NetworkUtils' list; an index past the end yields an
     * empty string, which send treats as no URL.
     */
    public static String url() {
        List<String> urls = NetworkUtils.getApiUrls();
        return LTVApp.apiUrlIndex < urls.size() ? urls.get(LTVApp.apiUrlIndex) : "";
    }

    public static JSONObject device(LocalStore prefs) throws JSONException {
        JSONObject request = new JSONObject();
        // Lowercased so the same device always sends one spelling of its MAC.
        request.put("mac_address", prefs.getMacAddress().toLowerCase());
        request.put("device_key", prefs.getDeviceKey());
        request.put("app_type", prefs.getAppType());
        request.put("version", LTVApp.appVersion);
        return request;
    }

    public static void send(Context context, JSONObject request, int code, JsonRequestSender.ResultCallback callback) {
        JsonRequestSender sender = new JsonRequestSender(context, code);
        // The callback is set before the empty-URL check, and that early path also calls it
        // directly with a null result.
        sender.callback = callback;
        String url = url();
        if (url.isEmpty()) {
            callback.onResult(null, code);
            return;
        }
        String encoded = new String(Base64.encode(request.toString().getBytes(StandardCharsets.UTF_8), 0)).trim();
        // Padding length is 0 to 19 characters.
        int padding = new Random().nextInt(20);
        // Split is a random offset into the encoded text, capped at 42: for 100 characters a draw
        // of 70 gives 42 and a draw of 10 gives 10. nextInt needs a positive bound, which holds
        // because Base64 of a JSON object is never empty.
        int split = Math.min(new Random().nextInt(encoded.length()), 42);
        // The split offset and padding length are appended after the body, each through
        // encodeIndex.
        String payload = encoded.substring(0, split) + RequestEncoder.randomPadding(padding) + encoded.substring(split)
                + RequestEncoder.encodeIndex(split) + RequestEncoder.encodeIndex(padding);
        LocalStore prefs = new LocalStore(context);
        String appKey = prefs.getKeyPrefix() + "_" + LTVApp.keySuffix;
        String deviceId = NetworkUtils.getDeviceId(context);
        // One timestamp is shared by every header that embeds time, so they all agree.
        long now = System.currentTimeMillis();
        sender.post(RequestEncoder.toRequestJson(payload), url,
                header(deviceId + now + now * 2L), header(deviceId + "___" + appKey),
                header(deviceId + "___" + appKey + "__" + now), header(deviceId + now), header(deviceId),
                RequestEncoder.signature(deviceId));
    }

    /**
     * Line breaks are stripped because HTTP header values may not contain CR or LF, and Base64
     * output can wrap lines.
     */
    private static String header(String value) {
        return RequestEncoder.encode(value).replaceAll("[\\n\\r]", "");
    }
}
