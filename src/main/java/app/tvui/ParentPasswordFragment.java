/*
 * Lets the user enter the parent-control password and, unless hideNewFields is set, a new password
 * with its confirmation. onCreateView reads the stored password and builds a key from LocalStore's
 * prefix and LTVApp.keySuffix. It adds text watchers that flag a wrong current password or a
 * confirmation that does not match. OK, Cancel and dialog key presses go to listener classes with
 * numeric codes. As a JsonRequestSender.ResultCallback, a successful onResult stores the new
 * password, clears the fields and closes the dialog.
 */
package app.tvui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ActionClickListener;
import app.listeners.ClickListener;
import app.network.JsonRequestSender;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;

import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import org.json.JSONObject;

public class ParentPasswordFragment extends androidx.fragment.app.DialogFragment implements JsonRequestSender.ResultCallback {
    public static final int DEFAULT_VALUE = 0;

    public TextView titleText, passwordLabel, newPasswordLabel, confirmLabel;
    public EditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    public Button okButton, cancelButton;
    public PasswordListener listener;
    public WordModels wordModels = new WordModels();
    /**
     * Filled from LocalStore in onCreateView and compared, ignoring case, with what is typed into
     * the current-password field.
     */
    public String storedPassword = "";
    /**
     * Built as key prefix, underscore, then LTVApp.keySuffix; a prefix "ab" with suffix "x" gives
     * "ab_x".
     */
    public String passwordKey = "";

    public LocalStore prefs;
    /**
     * When true, the dialog asks only for the current password, hides the new and confirm rows and
     * reroutes focus to match.
     */
    public boolean hideNewFields = false;

    public interface PasswordListener {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent, viewGroup, false);

        titleText = (TextView) view.findViewById(R.id.txt_name);
        passwordLabel = (TextView) view.findViewById(R.id.str_password);
        newPasswordLabel = (TextView) view.findViewById(R.id.str_new_password);
        confirmLabel = (TextView) view.findViewById(R.id.str_confirm_password);
        currentPasswordInput = (EditText) view.findViewById(R.id.et_password);
        newPasswordInput = (EditText) view.findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText) view.findViewById(R.id.et_confirm_password);

        okButton = (Button) view.findViewById(R.id.btn_ok);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        okButton.setOnClickListener(new ActionClickListener(this, 10));

        cancelButton.setOnClickListener(new ClickListener(this, 8));

        prefs = new LocalStore(requireContext());
        // The store is loaded before the password and key prefix are read from it.
        prefs.load();
        storedPassword = prefs.getParentPassword();
        passwordKey = prefs.getKeyPrefix() + "_" + LTVApp.keySuffix;

        wordModels = AppConfig.getWordModels(requireContext());
        titleText.setText(wordModels.getParent_control());
        passwordLabel.setText(wordModels.getPassword());
        newPasswordLabel.setText(wordModels.getNet_pass());
        confirmLabel.setText(wordModels.getConfirm_password());
        okButton.setText(wordModels.getOk());
        cancelButton.setText(wordModels.getCancel());

        currentPasswordInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(android.text.Editable s) {


                // At exactly four characters the text is checked against the stored password,
                // ignoring case. Longer text is always flagged and shorter text never is. With a
                // stored "1234": "1235" shows the error, "123" does not, and "12345" does.
                if ((s.toString().length() == 4 ? !s.toString().equalsIgnoreCase(storedPassword) : s.toString().length() > 4)) {
                    currentPasswordInput.setError(wordModels.getPass_incorrect());
                }
            }
        });
        confirmPasswordInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(android.text.Editable s) {


                // Only a full four-character confirmation is compared with the new password,
                // ignoring case, so partial input shows no error.
                if (s.toString().length() == 4) {
                    if (!s.toString().equalsIgnoreCase(newPasswordInput.getText().toString())) {
                        confirmPasswordInput.setError(wordModels.getConfirm_pass_not_matched());
                    }
                }
            }
        });


        // Key presses on the dialog go to FragmentKeyListener with code 5 before the dialog's
        // default handling.
        requireDialog().setOnKeyListener(new FragmentKeyListener(this, 5));

        // Focus links keep D-pad moves on visible fields. With the new rows hidden, down from the
        // current password lands on OK and up from either button returns to it. Otherwise down
        // from the current password goes to the new one, down from the confirmation goes to OK,
        // and up from either button goes to the confirmation.
        if (hideNewFields) {
            newPasswordLabel.setVisibility(View.GONE);
            confirmLabel.setVisibility(View.GONE);
            newPasswordInput.setVisibility(View.GONE);
            confirmPasswordInput.setVisibility(View.GONE);
            cancelButton.setNextFocusUpId(R.id.et_password);
            okButton.setNextFocusUpId(R.id.et_password);
            currentPasswordInput.setNextFocusDownId(R.id.btn_ok);
        } else {
            currentPasswordInput.setNextFocusDownId(R.id.et_new_password);
            okButton.setNextFocusUpId(R.id.et_confirm_password);
            cancelButton.setNextFocusUpId(R.id.et_confirm_password);
            confirmPasswordInput.setNextFocusDownId(R.id.btn_ok);
        }
        return view;
    }


    @Override
    public final void onResult(JSONObject result, int code) {
        // A null result gives no feedback. A result whose status is false shows the server's
        // message in a toast.
        if (result != null) {
            try {
                if (result.optBoolean("status")) {
                    // Writes straight through the store's SharedPreferences under
                    // "parent_control", using the new-password field as it reads when the response
                    // arrives. apply() saves in the background.
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putString("parent_control", newPasswordInput.getText().toString());
                    editor.apply();
                    Toast.makeText(requireContext(), wordModels.getParent_pass_changed(), Toast.LENGTH_SHORT).show();
                    // The fields are cleared before dismiss, so no password text stays in the
                    // views.
                    currentPasswordInput.setText("");
                    newPasswordInput.setText("");
                    confirmPasswordInput.setText("");
                    dismiss();
                } else {
                    Toast.makeText(requireContext(), result.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
