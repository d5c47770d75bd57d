/*
 * Dialog for adding, editing and deleting server playlist entries. The spinner lists the names
 * from appInfo's URLs. Picking one enters edit mode and splits its URL into host, port, path and
 * name fields, while Add clears them for a new entry. Save joins the fields back into a URL and
 * sends it with the device data through DeviceApiRequest. onResult then either replaces
 * LTVApp.appInfo with the response, notifies listener and closes, or shows an error. context and
 * appInfo must be set before the view is created, because onCreateView reads both.
 */
package app.tvui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.listeners.PlaylistRequestHandler;
import app.network.DeviceApiRequest;
import app.network.JsonRequestSender;
import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;

import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.WordModels;
import com.google.gson.Gson;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUrlFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, JsonRequestSender.ResultCallback {
    public static final int DEFAULT_VALUE;

    public ImageButton backButton;
    public TextView hostLabel;
    public Spinner urlSpinner;
    public Button addButton, deleteButton;
    public EditText ipInput, portInput, pathInput, nameInput;
    public Button saveButton;
    public TextView titleText;
    public TextView nameLabel;
    public TextView urlLabel;
    public TextView statusText;
    public TextView hintText;
    public TextView errorText;
    public ServerUrlListener listener;
    public Context context;
    public LocalStore prefs;
    public WordModels wordModels;
    public List<AppInfoModel.UrlModel> urlModels;
    public ArrayList<AppInfoModel.UrlModel> urlList;
    public AppInfoModel appInfo;
    /**
     * Position in urlList of the entry being edited, or -1 while adding. Its starting value also
     * picks the spinner's first selection.
     */
    public int selectedIndex;
    public String selectedName;
    /**
     * The last URL passed to applyUrl.
     */
    public String resolvedUrl;
    public String currentName;
    public String currentUrl;
    /**
     * Set once an entry is picked. Save then sends that entry's id, and Delete acts only while
     * this is true.
     */
    public boolean isEditing;
    /**
     * Name and URL built by saveSettings and sent in the request.
     */
    public String draftName;
    public String draftUrl;

    static {
        DEFAULT_VALUE = 0;
        while (true) {
            switch ("\u06d9\u06e2\u06e8\u06d8\u06da\u06e6\u06e7\u06db\u06e8\u06e7\u06d8\u06d6\u06ec\u06eb\u06e7\u06db\u06d8\u06d8\u06ec\u06ec\u06e6\u06d9\u06d8\u06e5\u06e8\u06e7\u06e1\u06db\u06e4\u06d7\u06da\u06d8\u06ec\u06d6\u06d7\u06da\u06e5\u06d6\u06d8\u06d8\u06df\u06dc\u06e5\u06d8\u06e2\u06d8\u06eb\u06df\u06da\u06da\u06d9\u06d6\u06ec\u06da\u06dc\u06d8\u06d8\u06eb\u06e7\u06e7\u06e7\u06e5\u06d6\u06df\u06e7\u06e8\u06d8\u06df\u06dc\u06e8\u06e0\u06e0\u06e1\u06e8\u06d6\u06e4\u06e2\u06e7\u06e8\u06d8\u06d8\u06e7\u06e8\u06d8\u06e2\u06da\u06d6\u06d9\u06e4\u06e1\u06e6\u06df\u06e2\u06e7\u06eb\u06e1\u06ec\u06e2\u06dc"
                    .hashCode() ^ 0x1c2 ^ 0x1eb ^ 0x3c3 ^ 0x3d2 ^ 0x13a ^ 0xa8 ^ 0x3be ^ 0x335 ^ 0x246 ^ 0x12e ^ 0x71
                    ^ 0x394 ^ 0x185 ^ 0x3ce ^ 0x37f ^ 0x330 ^ 0x3af ^ 0x8a ^ 0x3d4 ^ 0x28e ^ 0xa1 ^ 0x27c ^ 0x191 ^ 0xa7
                    ^ 0x37b ^ 0x1ae ^ 0x267 ^ 0x322 ^ 0x5e ^ 0x148 ^ 0xc3 ^ 0x847c9a3b) {
                case -27719853:
                    break;
                default:
                    continue;
            }
            break;
        }
    }

    public interface ServerUrlListener {
        void onSaved();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_server_url, viewGroup, false);
        prefs = new LocalStore(context);
        prefs.load();
        wordModels = AppConfig.getWordModels(context);
        backButton = v.findViewById(R.id.image_back);
        titleText = v.findViewById(R.id.txt_title);
        hostLabel = v.findViewById(R.id.str_host);
        urlSpinner = v.findViewById(R.id.spinner_url);
        addButton = v.findViewById(R.id.btn_add);
        deleteButton = v.findViewById(R.id.btn_delete);
        ipInput = v.findViewById(R.id.et_ip);
        portInput = v.findViewById(R.id.et_port);
        pathInput = v.findViewById(R.id.et_path);
        nameInput = v.findViewById(R.id.et_name);
        saveButton = v.findViewById(R.id.btn_save);
        nameLabel = v.findViewById(R.id.str_name);
        urlLabel = v.findViewById(R.id.str_url);
        statusText = v.findViewById(R.id.txt_status);
        hintText = v.findViewById(R.id.txt_hint);
        errorText = v.findViewById(R.id.txt_error);
        titleText.setText(wordModels.getAdd_playlist());
        addButton.setText(wordModels.getAdd_playlist());
        deleteButton.setText(wordModels.getDelete());
        saveButton.setText(wordModels.getOk());
        statusText.setText(wordModels.getMac_address() + ": " + prefs.getMacAddress());
        // appInfo must already be set. urlList is a separate list, so spinner positions index
        // straight into it.
        urlModels = appInfo.getUrls();
        urlList = new ArrayList<>(urlModels);
        List<String> names = new ArrayList<>();
        for (AppInfoModel.UrlModel model : urlList) {
            names.add(model.getName());
        }
        urlSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        urlSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // A position-0 selection is ignored while not editing if selectedIndex is anything
                // but 0, including -1 after Add. With selectedIndex 3 and isEditing false, a
                // callback for 0 returns with no change. Any other position, or 0 when
                // selectedIndex is 0, enters edit mode.
                if (!isEditing && position == 0 && selectedIndex != 0) {
                    return;
                }
                isEditing = true;
                selectedIndex = position;
                selectedName = urlList.get(position).getName();
                currentName = selectedName;
                currentUrl = urlList.get(position).getUrl();
                titleText.setText(wordModels.getEdit());
                // Delete is shown only when the context is a ChangePlaylistActivity, the same type
                // the Delete click casts to.
                deleteButton.setVisibility(context instanceof ChangePlaylistActivity ? View.VISIBLE : View.GONE);
                applyUrl(currentUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // An out-of-range index, such as -1 or one past the end of the list, starts in add mode
        // with Delete hidden.
        if (selectedIndex >= 0 && selectedIndex < urlList.size()) {
            urlSpinner.setSelection(selectedIndex);
        } else {
            selectedIndex = -1;
            deleteButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        return v;
    }

    @Override
    public final void onResult(JSONObject result, int responseCode) {
        // On success Gson rebuilds the whole AppInfoModel from the response JSON, and urlList is
        // refreshed from it before the listener is told.
        if (result != null && result.optBoolean("status")) {
            LTVApp.appInfo = new Gson().fromJson(result.toString(), AppInfoModel.class);
            urlList = new ArrayList<>(LTVApp.appInfo.getUrls());
            listener.onSaved();
            // The response can arrive after the host has saved its state, and
            // dismissAllowingStateLoss avoids the exception dismiss() would throw then.
            dismissAllowingStateLoss();
        } else if (errorText != null) {
            statusText.setText("");
            errorText.setText(result == null ? wordModels.getNo_connection() : result.optString("message"));
        }
    }

    /**
     * Case-insensitive search that returns the first matching entry's URL, or an empty string if
     * none matches.
     */
    public String getUrlFromName(String name) {
        for (AppInfoModel.UrlModel model : urlList) {
            if (model.getName().equalsIgnoreCase(name)) {
                return model.getUrl();
            }
        }
        return "";
    }

    public final void applyUrl(String url) {
        resolvedUrl = url;
        Uri uri = Uri.parse(url);
        ipInput.setText(uri.getScheme() == null ? url : uri.getScheme() + "://" + uri.getHost());
        portInput.setText(uri.getPort() > 0 ? String.valueOf(uri.getPort()) : "");
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        pathInput.setText(uri.getEncodedQuery() == null ? path : path + "?" + uri.getEncodedQuery());
        // The name comes from currentName, not from the URL, so callers set currentName first.
        nameInput.setText(currentName);
        errorText.setText("");
    }

    public final void saveSettings() {
        draftName = nameInput.getText().toString().trim();
        String port = portInput.getText().toString().trim();
        draftUrl = ipInput.getText().toString().trim() + (port.isEmpty() ? "" : ":" + port) + pathInput.getText().toString().trim();
        // Name and host are required. If either is empty, the hint text is copied into the error
        // line and nothing is sent.
        if (draftName.isEmpty() || ipInput.getText().toString().trim().isEmpty()) {
            errorText.setText(hintText.getText());
            return;
        }
        errorText.setText("");
        statusText.setText(R.string.start_saving);
        try {
            JSONObject request = DeviceApiRequest.device(prefs);
            request.put("name", draftName);
            request.put("url", draftUrl);
            // In edit mode the selected entry's id is sent, so the request refers to the existing
            // entry.
            if (isEditing) {
                request.put("playlist_id", urlList.get(selectedIndex).getId());
            }
            // The response comes back through onResult with code 4000.
            DeviceApiRequest.send(context, request, 4000, this);
        } catch (JSONException e) {
            // A failure while building the JSON takes the same path as a missing response and
            // shows the no-connection text.
            onResult(null, 4000);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_back) {
            dismiss();
        } else if (id == R.id.btn_add) {
            // Add resets to a blank new entry. With selectedIndex at -1, a later spinner callback
            // for position 0 is ignored by the check in onItemSelected.
            isEditing = false;
            selectedIndex = -1;
            currentName = "";
            titleText.setText(wordModels.getAdd_playlist());
            deleteButton.setVisibility(View.GONE);
            applyUrl("");
        } else if (id == R.id.btn_delete && isEditing) {
            ChangePlaylistActivity activity = (ChangePlaylistActivity) context;
            ExitFragment fragment = ExitFragment.newInstance(wordModels.getDelete_playlist() + "?", wordModels.getWant_delete_playlist(),
                    wordModels.getStr_yes(), wordModels.getNo());
            // The confirmation dialog gets a PlaylistRequestHandler bound to the selected entry.
            // This dialog then closes at once, leaving the confirmation on the activity's fragment
            // manager.
            fragment.listener = new PlaylistRequestHandler(activity, fragment, urlList.get(selectedIndex));
            fragment.show(activity.getSupportFragmentManager(), "fragment_delete");
            dismiss();
        } else if (id == R.id.btn_save) {
            saveSettings();
        }
    }

}
