/*
 * Confirm handler for a dialog in ChangePlaylistActivity that posts a request about one playlist
 * to a panel URL. It first dismisses the dialog. It then builds a JSON body with the device MAC
 * address, playlist id, app type and version, and Base64-encodes it. Random padding is inserted at
 * a random point and both numbers are appended. The payload is posted with six device-derived
 * header values to one of three configured URLs, chosen by the app-wide index. The activity
 * receives the response. Cancel does nothing.
 */
package app.listeners;

import android.util.Base64;

import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.AppInfoModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

import app.api.ApiConfig;
import app.network.JsonRequestSender;
import app.tvui.ExitFragment;
import com.fenvozo.livestore.app.util.NetworkUtils;
import utils.RequestEncoder;

public final class PlaylistRequestHandler implements ExitFragment.ExitListener {
    public ExitFragment dialog;
    public AppInfoModel.UrlModel urlModel;
    public ChangePlaylistActivity activity;

    public PlaylistRequestHandler(ChangePlaylistActivity activity, ExitFragment dialog, AppInfoModel.UrlModel urlModel) {
        this.activity = activity;
        this.dialog = dialog;
        this.urlModel = urlModel;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        String macAddress = this.activity.preferenceHelper.getMacAddress().toLowerCase();
        String playlistId = this.urlModel.getId();
        String appType = this.activity.preferenceHelper.getAppType();
        String version = LTVApp.appVersion;
        JSONObject request = new JSONObject();

        // A failed put is ignored, which leaves that field out of the body.
        try {
            request.put("mac_address", macAddress);
            request.put("playlist_id", playlistId);
            request.put("app_type", appType);
            request.put("version", version);
        } catch (Exception ignored) {
        }

        byte[] bytes = request.toString().getBytes(StandardCharsets.UTF_8);
        // Base64 flag 0 is DEFAULT, which wraps long output with line breaks. trim removes only
        // the line break at the end.
        String encoded = (new String(Base64.encode(bytes, 0))).trim();
        // paddingLength is 0 to 19. splitIndex is 0 up to length minus 1, capped at 42. For
        // example, a 120-character encoding with a draw of 75 gives a splitIndex of 42.
        int paddingLength = (new Random()).nextInt(20);
        int splitIndex = (new Random()).nextInt(encoded.length());
        if (splitIndex > 42) {
            splitIndex = 42;
        }

        // Random padding goes in at a random index; both numbers are appended to the payload
        String payload = encoded.substring(0, splitIndex) + RequestEncoder.randomPadding(paddingLength) + encoded.substring(splitIndex);
        // The split index is appended first and the padding length second, both after the padded
        // text.
        payload = new StringBuilder(payload).append(RequestEncoder.encodeIndex(splitIndex)).append(RequestEncoder.encodeIndex(paddingLength)).toString();
        long now = System.currentTimeMillis();
        // All six header values derive from the device id. Three also include the current time and
        // two include the activity's app key. Line breaks are stripped from each encoded result.
        // The longs here join as decimal text: a now of 1000 gives the id followed by "10002000".
        String timeKey = RequestEncoder.encode(NetworkUtils.getDeviceId(this.activity) + now + now * 2L).replaceAll("[\\n\\r]", "");
        String appKeyHash = RequestEncoder.encode(NetworkUtils.getDeviceId(this.activity) + "___" + this.activity.appKey).replaceAll("[\\n\\r]", "");
        String appTimeKey = RequestEncoder.encode(NetworkUtils.getDeviceId(this.activity) + "___" + this.activity.appKey + "__" + now).replaceAll("[\\n\\r]", "");
        String deviceTimeKey = RequestEncoder.encode(NetworkUtils.getDeviceId(this.activity) + now).replaceAll("[\\n\\r]", "");
        String deviceKey = RequestEncoder.encode(NetworkUtils.getDeviceId(this.activity)).replaceAll("[\\n\\r]", "");
        String deviceSignature = RequestEncoder.signature(NetworkUtils.getDeviceId(this.activity)).replaceAll("[\\n\\r]", "");
        JsonRequestSender sender = new JsonRequestSender(this.activity, 2000);
        JSONObject body = RequestEncoder.toRequestJson(payload);
        ArrayList urls = new ArrayList();
        urls.add(ApiConfig.panelDeleteUrlCache);
        urls.add(ApiConfig.panelDeleteUrl);
        urls.add(ApiConfig.panelDeleteUrlAlt);
        // LTVApp.urlIndex must be 0, 1 or 2, selecting the cache, main or alternate URL in that
        // order.
        int urlIndex = LTVApp.urlIndex;
        String url = (String) urls.get(urlIndex);
        sender.post(body, url, timeKey, appKeyHash, appTimeKey, deviceTimeKey, deviceKey, deviceSignature);
        // The activity gets the response through the sender's callback field, which is set right
        // after posting.
        sender.callback = this.activity;
    }

    @Override
    public void onCancel() {
    }
}
