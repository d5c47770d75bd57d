/*
 * A form for adding or editing a playlist source from a name, host, username and password. A null
 * playlist means add mode; otherwise the existing playlist URL is split back into the host,
 * username and password fields. Saving checks the fields and rebuilds a get.php URL from them. It
 * then adds name, url and, when editing, playlist_id to the device request from
 * DeviceApiRequest.device, sends it with SAVE_CODE and callback, and closes. context and callback
 * must be set by the caller, and listener too when isConnected is true.
 */
package tvui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.DeviceApiRequest;
import app.network.JsonRequestSender;

public class PlaylistFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Passed to DeviceApiRequest.send as the request code of the save request.
     */
    public static final int SAVE_CODE = 4000;

    public Context context;
    public AppInfoModel.UrlModel playlist;
    public boolean isConnected;
    public Listener listener;
    public JsonRequestSender.ResultCallback callback;
    public EditText nameInput, hostInput, usernameInput, passwordInput;
    public TextView errorText;

    public interface Listener {
        void resetPlaylistIndex();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        WordModels words = AppConfig.getWordModels(context);
        ((TextView) view.findViewById(R.id.txt_title)).setText(playlist == null ? words.getAdd_playlist() : words.getEdit());
        nameInput = view.findViewById(R.id.et_name);
        hostInput = view.findViewById(R.id.et_host);
        usernameInput = view.findViewById(R.id.et_username);
        passwordInput = view.findViewById(R.id.et_password);
        errorText = view.findViewById(R.id.txt_error);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setText(words.getCancel());
        cancelButton.setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        if (playlist != null) {
            Uri uri = Uri.parse(playlist.getUrl());
            nameInput.setText(playlist.getName());
            hostInput.setText(uri.getScheme() + "://" + uri.getEncodedAuthority());
            usernameInput.setText(uri.getQueryParameter("username"));
            passwordInput.setText(uri.getQueryParameter("password"));
        }
        nameInput.requestFocus();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every click other than save, in practice cancel, just closes the form.
        if (view.getId() == R.id.btn_save) save();
        else dismiss();
    }

    public void save() {
        // Trailing slashes are stripped so that appending /get.php gives one slash, e.g. "a:80//"
        // becomes "a:80".
        String host = hostInput.getText().toString().trim().replaceAll("/+$", "");
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        // The name may be empty, but host, username and password are all required; on a missing
        // one the form stays open with an error.
        if (host.isEmpty() || username.isEmpty() || password.isEmpty()) {
            errorText.setText(R.string.playlist_fields_empty);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        if (!host.contains("://")) host = "http://" + host;
        // Username and password are percent-encoded with Uri.encode, so characters such as & or
        // spaces cannot break the query. type and output are fixed.
        String url = host + "/get.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password)
                + "&type=m3u_plus&output=ts";
        try {
            JSONObject request = DeviceApiRequest.device(new LocalStore(context));
            // An empty name falls back to the full host, scheme included.
            request.put("name", name.isEmpty() ? host : name);
            request.put("url", url);
            if (playlist != null) request.put("playlist_id", playlist.getId());
            // When connected, the listener is told to reset its playlist index before the request
            // is sent; listener must be non-null in that case.
            if (isConnected) listener.resetPlaylistIndex();
            DeviceApiRequest.send(context, request, SAVE_CODE, callback);
            // The form closes once send returns.
            dismiss();
        } catch (JSONException e) {
            errorText.setText(R.string.playlist_not_saved);
            errorText.setVisibility(View.VISIBLE);
        }
    }
}
