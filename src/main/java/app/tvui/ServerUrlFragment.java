package app.tvui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.network.JsonRequestSender;
import com.fenvozo.livestore.app.storage.LocalStore;

import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.WordModels;

import java.util.ArrayList;
import java.util.List;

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
    public int selectedIndex;
    public String selectedName;
    public String resolvedUrl;
    public String currentName;
    public String currentUrl;
    public boolean isEditing;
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

    // The members below are implemented in native code.
    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native View onCreateView(LayoutInflater view, ViewGroup viewGroup, Bundle savedInstanceState);

    @Override
    public final native void onResult(JSONObject result, int responseCode);

    public native String getUrlFromName(String name);

    public final native void applyUrl(String url);

    public final native void saveSettings();

    @Override
    public final native void onClick(View view);

}
