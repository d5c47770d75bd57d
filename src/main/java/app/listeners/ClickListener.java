/*
 * Routes a view click to one of several screens or dialogs. The integer type, fixed at
 * construction, chooses the branch, and target is cast to the class that branch expects, so a
 * mismatched pair fails with a ClassCastException on the first click. Most cases dismiss or finish
 * their target and report the outcome to a listener that the target holds. Type 12 and any
 * unlisted value fall to the password-visibility toggle.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.fenvozo.livestore.MainActivity;
import com.fenvozo.livestore.activities.AddGroupActivity;
import com.fenvozo.livestore.activities.SettingActivity;
import com.fenvozo.livestore.activities.mobile.LiveChannelMobileActivity;

import media.ControlPanel;
import textfield.DropdownDelegate;
import textfield.PasswordToggleDelegate;
import app.tvui.AddGroupFragment;
import app.tvui.LockDialog;
import app.tvui.DescriptionFragment;
import app.tvui.ExitFragment;
import app.tvui.OptionPickerFragment;
import app.tvui.NoConnectionFragment;
import app.tvui.ParentPasswordFragment;


public final class ClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; the values 0 to 11 have their own cases, and every other
     * value reaches the default branch.
     */
    public final int type;

    public final Object target;

    public ClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        TransformationMethod transformationMethod;
        boolean passwordHidden = true;
        switch (this.type) {
            case 0:
                // Returns RESULT_OK with the extra is_changed set to add_group and then finishes,
                // so the result is delivered to the activity that started this one.
                Activity addGroupActivity = (AddGroupActivity) this.target;
                Intent intent = new Intent();
                intent.putExtra("is_changed", "add_group");
                addGroupActivity.setResult(Activity.RESULT_OK, intent);
                addGroupActivity.finish();
                return;
            case 1:
                LiveChannelMobileActivity liveChannelMobileActivity = (LiveChannelMobileActivity) this.target;
                // In full screen, a click only reveals hidden controls: the pending hideRunnable
                // is cancelled before scheduleHide is called, and when the controls are already
                // visible nothing happens. Outside full screen, the flag is set before
                // showFullScreen runs.
                if (liveChannelMobileActivity.isFullScreen) {
                    if (liveChannelMobileActivity.controlsView.getVisibility() == View.GONE) {
                        liveChannelMobileActivity.controlsView.setVisibility(View.VISIBLE);
                        liveChannelMobileActivity.handler.removeCallbacks(liveChannelMobileActivity.hideRunnable);
                        liveChannelMobileActivity.scheduleHide();
                    }
                } else {
                    liveChannelMobileActivity.isFullScreen = true;
                    liveChannelMobileActivity.showFullScreen();
                }
                return;
            case 2:
                androidx.fragment.app.DialogFragment addGroupFragment = (AddGroupFragment) this.target;
                addGroupFragment.dismiss();
                return;
            case 3:
                DescriptionFragment descriptionFragment = (DescriptionFragment) this.target;
                // The fragment's listener must be a MainActivity.DescriptionCallback, or the cast
                // fails. The activity handles the description first, and only then does the dialog
                // close.
                MainActivity activity = ((MainActivity.DescriptionCallback) descriptionFragment.listener).activity;
                activity.handleDescription();
                descriptionFragment.dismiss();
                return;
            case 4:
                ExitFragment exitFragment = (ExitFragment) this.target;
                exitFragment.listener.onCancel();
                exitFragment.dismiss();
                return;
            case 5:
                OptionPickerFragment optionPickerFragment = (OptionPickerFragment) this.target;
                optionPickerFragment.listener.onPositionSelected(optionPickerFragment.selectedIndex);
                optionPickerFragment.dismiss();
                return;
            case 6:
                LockDialog lockDialog = (LockDialog) this.target;
                // There are three outcomes. An empty entry asks the listener to prompt and leaves
                // the dialog open. Text equal to password, ignoring case (for example "ab12"
                // against "AB12"), dismisses the dialog before onPinVerified. Anything else
                // reports onPinIncorrect and clears the field for another try.
                if (lockDialog.passwordInput.getText().toString().isEmpty()) {
                    lockDialog.listener.onPinPrompt();
                    return;
                } else if (lockDialog.password.equalsIgnoreCase(lockDialog.passwordInput.getText().toString())) {
                    lockDialog.dismiss();
                    lockDialog.listener.onPinVerified();
                    return;
                } else {
                    lockDialog.listener.onPinIncorrect();
                    lockDialog.passwordInput.setText("");
                    return;
                }
            case 7:
                NoConnectionFragment noConnectionFragment = (NoConnectionFragment) this.target;
                // Dismisses before calling onRetry, so the retry runs with this dialog already
                // closed.
                noConnectionFragment.dismiss();
                noConnectionFragment.listener.onRetry();
                return;
            case 8:
                ParentPasswordFragment parentPasswordFragment = (ParentPasswordFragment) this.target;
                // Only when hideNewFields is set does this turn parental control on and rebuild
                // the settings items from wordModels, pushing them to the adapter; the listener
                // must then be a SettingActivityListener. The dialog closes in every case.
                if (parentPasswordFragment.hideNewFields) {
                    SettingActivityListener settingActivityListener = (SettingActivityListener) parentPasswordFragment.listener;
                    settingActivityListener.activity.preferenceHelper.setParentControl(true);
                    SettingActivity settingActivity = settingActivityListener.activity;
                    settingActivity.items = settingActivity.buildSettingItems(settingActivity.wordModels);
                    settingActivity.settingsAdapter.setItems(settingActivity.items);
                }
                parentPasswordFragment.dismiss();
                return;
            case 9:
                com.google.android.exoplayer2.ui.d.a((com.google.android.exoplayer2.ui.d) this.target);
                return;
            case 10:
                ControlPanel.handleClick((ControlPanel) this.target, view);
                return;
            case 11:
                ((DropdownDelegate) this.target).onEndIconClick();
                return;
            default:
                // Toggles masking. If the field currently uses PasswordTransformationMethod, the
                // transformation is cleared to show the text; otherwise masking is applied. With a
                // null editText, nothing happens.
                PasswordToggleDelegate passwordToggle = (PasswordToggleDelegate) this.target;
                TextView textView = passwordToggle.editText;
                if (textView != null) {
                    // The selection end is read before the transformation is swapped and restored
                    // afterwards. A value of -1 means there is no selection, so nothing is
                    // restored.
                    int selectionEnd = textView.getSelectionEnd();
                    if (!(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordHidden = false;
                    }
                    if (passwordHidden) {
                        transformationMethod = null;
                    } else {
                        transformationMethod = PasswordTransformationMethod.getInstance();
                    }
                    textView.setTransformationMethod(transformationMethod);
                    if (selectionEnd >= 0) {
                        passwordToggle.editText.setSelection(selectionEnd);
                    }
                    // Runs after the switch, so the icon update sees the new masked or unmasked
                    // state.
                    passwordToggle.refreshEndIcon();
                    return;
                }
                return;
        }
    }
}
