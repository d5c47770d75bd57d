/*
 * Routes clicks from many screens through one View.OnClickListener, with the int mode picking
 * which branch runs and how target is cast. Depending on the mode it toggles player controls,
 * closes activities or dialogs, adds or renames custom groups in stored preferences, opens
 * playlist management, or checks and submits a parental-control password change. The mode and
 * target must be paired by the caller: a target of the wrong type for its mode throws
 * ClassCastException at the cast. Every mode outside 0 to 13 falls into the default branch.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import callbacks.ActionCallback;
import app.network.JsonRequestSender;
import app.tvui.AddGroupFragment;
import app.tvui.DescriptionFragment;
import app.tvui.ExitOrPlayNextFragment;
import app.tvui.GroupFragment;
import tvui.HomeActionFragment;
import tvui.InfoFragment;
import app.tvui.LanguageFragment;
import app.tvui.ParentPasswordFragment;
import com.fenvozo.livestore.MainActivity;
import com.fenvozo.livestore.activities.AddGroupActivity;
import com.fenvozo.livestore.activities.CatchUpPlayerActivity;
import com.fenvozo.livestore.activities.HomeActivity;
import com.fenvozo.livestore.activities.SearchActivity;
import com.fenvozo.livestore.activities.SeasonActivity;
import com.fenvozo.livestore.activities.SettingActivity;
import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.fenvozo.livestore.app.storage.AppConfig;
import utils.RequestEncoder;
import com.fenvozo.livestore.app.util.NetworkUtils;
import v2.h1_2;
import r4.m_2;

/**
 * A single class serves every mode, so adding a behaviour means adding a case and constructing
 * instances with the matching mode and target type.
 */
public final class ActionClickListener implements View.OnClickListener {
	public final int mode;
	public final Object target;

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0:
				CatchUpPlayerActivity catchUpPlayer = (CatchUpPlayerActivity) this.target;
				// When the controls are shown, any pending hide runnable is removed before a new
				// one is scheduled, so only one hide timer is queued; tapping visible controls
				// hides them at once.
				if (catchUpPlayer.controlsLayout.getVisibility() == View.GONE) {
					catchUpPlayer.controlsLayout.setVisibility(View.VISIBLE);
					catchUpPlayer.handler.removeCallbacks(catchUpPlayer.hideControlsRunnable);
					catchUpPlayer.scheduleHideControls();
				} else {
					catchUpPlayer.controlsLayout.setVisibility(View.GONE);
				}
				break;
			case 1:
				SearchActivity searchActivity = (SearchActivity) this.target;
				Intent resultIntent = new Intent();
				// The is_changed extra is set to an empty string; the caller gets RESULT_OK with
				// this extra present.
				resultIntent.putExtra("is_changed", "");
				searchActivity.setResult(Activity.RESULT_OK, resultIntent);
				searchActivity.finish();
				break;
			case 2:
				SeasonActivity seasonActivity = (SeasonActivity) this.target;
				seasonActivity.finish();
				break;
			case 3:
				SeriesMobilePlayer mobilePlayer = (SeriesMobilePlayer) this.target;
				// Unlike mode 0, this only shows the controls; a tap while they are visible does
				// nothing.
				if (mobilePlayer.controlLayout.getVisibility() == View.GONE) {
					mobilePlayer.controlLayout.setVisibility(View.VISIBLE);
					mobilePlayer.startHideTimer();
				}

				break;
			case 4:
				// The fragment's listener must be an ActionCallback whose target is a
				// HomeActivity, and currentDialog must be non-null.
				ActionCallback homeCallback = (ActionCallback) ((HomeActionFragment) this.target).listener;
				((HomeActivity) homeCallback.target).currentDialog.dismiss();
				break;
			case 5:
				AddGroupFragment addGroupFragment = (AddGroupFragment) this.target;
				// Blank or whitespace-only names are ignored silently; the trimmed name is checked
				// against groupNames with a case-sensitive contains, so a duplicate only shows a
				// toast and changes nothing.
				if (!addGroupFragment.nameInput.getText().toString().trim().isEmpty()) {

					String name = addGroupFragment.nameInput.getText().toString().trim();
					if (addGroupFragment.groupNames.contains(name)) {
						Toast.makeText(addGroupFragment.requireContext(), addGroupFragment.wordModels.getStr_contain_this_name(), Toast.LENGTH_SHORT).show();
					} else {
						addGroupFragment.groupNames.add(name);
						addGroupFragment.prefs.setGroupNames(addGroupFragment.groupNames);
						FavoriteSeriesSetter groupSetter = (FavoriteSeriesSetter) addGroupFragment.listener;
						AddGroupActivity addGroupActivity = (AddGroupActivity) groupSetter.key;
						// The setter's favorite flag picks the path: true renames the selected
						// group, false appends a new one.
						boolean rename = groupSetter.favorite;
						addGroupActivity.addGroupDialog.dismiss();
						if (rename) {
							// Rename the selected group and keep its items
							List<String> groupItems = addGroupActivity.preferenceHelper.getGroupChannelNames(addGroupActivity.groupNames.get(addGroupActivity.selectedGroupPosition));
							addGroupActivity.preferenceHelper.setGroupChannels(name, groupItems);
							addGroupActivity.preferenceHelper.removeGroup(addGroupActivity.groupNames.get(addGroupActivity.selectedGroupPosition));
							List<CategoryModel> categories = addGroupActivity.preferenceHelper.getGroupCategories();
							ArrayList<CategoryModel> updatedCategories = new ArrayList<>(categories);
							int index = 0;

							for (int count = categories.size(); index < count; ++index) {
								CategoryModel category = categories.get(index);
								String categoryName = category.getName();
								if (categoryName.equalsIgnoreCase(addGroupActivity.groupNames.get(addGroupActivity.selectedGroupPosition))) {
									// Only the first category whose name matches
									// case-insensitively is replaced, and its id comes from its
									// index, for example index 2 gives "3000".
									String categoryId = (index + 1) * 1000 + "";
									CategoryModel renamedCategory = new CategoryModel(categoryId, name);
									updatedCategories.set(index, renamedCategory);
									break;
								}
							}

							addGroupActivity.preferenceHelper.setGroupCategories(updatedCategories);
							addGroupActivity.groupNames.set(addGroupActivity.selectedGroupPosition, name);
							addGroupActivity.groupAdapter.setGroups(addGroupActivity.groupNames, addGroupActivity.selectedGroupPosition);
							addGroupActivity.groupRecyclerView.setSelectedPosition(addGroupActivity.selectedGroupPosition);
							List<String> allGroups = addGroupActivity.groupNames;
							// The first two entries are the "add group" and "favorite" items
							List<String> customGroups = allGroups.subList(2, allGroups.size());
							addGroupActivity.preferenceHelper.setGroupNames(customGroups);
						} else {
							addGroupActivity.groupNames = new ArrayList<>();
							// The fresh ArrayList is replaced at once by the stored list, which
							// has no add-group or favorite entries yet.
							addGroupActivity.groupNames = addGroupActivity.preferenceHelper.getGroupNames();
							addGroupActivity.categories = addGroupActivity.preferenceHelper.getGroupCategories();
							// With 3 stored names the id is "8000" and the category is inserted at
							// index 7; categories must hold at least size + 4 entries, or add
							// throws IndexOutOfBoundsException.
							String newCategoryId = (addGroupActivity.groupNames.size() * 1000 + 5000) + "";
							addGroupActivity.categories.add(addGroupActivity.groupNames.size() + 4, new CategoryModel(newCategoryId, name));
							addGroupActivity.preferenceHelper.setGroupCategories(addGroupActivity.categories);
							String addGroup = addGroupActivity.wordModels.getAdd_group();
							// Putting the two fixed entries first leaves the new group last, at
							// size - 1, which is the position selected below.
							addGroupActivity.groupNames.add(0, addGroup);
							String favoriteName = addGroupActivity.wordModels.getFavorite();
							addGroupActivity.groupNames.add(1, favoriteName);
							addGroupActivity.groupAdapter.setGroups(addGroupActivity.groupNames, addGroupActivity.groupNames.size() - 1);
							addGroupActivity.groupRecyclerView.setSelectedPosition(addGroupActivity.groupNames.size() - 1);
							// On non-TV devices the new group also becomes the selected one, and
							// the channel list is emptied because the group has no channels yet.
							if (!AppConfig.isTv(addGroupActivity)) {
								addGroupActivity.selectedGroupPosition = addGroupActivity.groupNames.size() - 1;
								addGroupActivity.channelAdapter.setItems(new ArrayList<>());
							}

							if (addGroupActivity.contentLayout.getVisibility() == View.GONE) {
								addGroupActivity.contentLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				break;
			case 6:
				DescriptionFragment descriptionFragment = (DescriptionFragment) this.target;
				MainActivity.DescriptionCallback descriptionListener = (MainActivity.DescriptionCallback) descriptionFragment.listener;
				int position = descriptionListener.mode;
				MainActivity mainActivity = descriptionListener.activity;
				// A mode of -1 opens playlist management, as a dialog on TV or in a browser
				// otherwise; any other mode shows the playlists.
				if (position == -1) {
					if (AppConfig.isTv(mainActivity)) {
						mainActivity.showManagePlaylistDialog();
					} else {
						// Exceptions from startActivity, such as no app able to open the link, are
						// swallowed, and the fragment is still dismissed.
						try {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://playlist-portal.example/manage-playlists/login/"));
							browserIntent.addFlags(276856832);
							mainActivity.startActivity(browserIntent);
						} catch (Exception e) {
						}
					}
				} else {
					mainActivity.showPlaylists();
				}

				descriptionFragment.dismiss();
				break;
			case 7:
				GroupFragment groupFragment = (GroupFragment) this.target;
				groupFragment.dismiss();
				break;
			case 8:
				LanguageFragment languageFragment = (LanguageFragment) this.target;
				languageFragment.dismiss();
				break;
			case 9:
				InfoFragment infoFragment = (InfoFragment) this.target;
				infoFragment.dismiss();
				break;
			case 10:
				ParentPasswordFragment passwordFragment = (ParentPasswordFragment) this.target;
				// With hideNewFields set, only the current password is checked; a case-insensitive
				// match turns parental control off and rebuilds the settings list so the change
				// shows at once.
				if (passwordFragment.hideNewFields) {
					if (passwordFragment.currentPasswordInput.getText().toString().isEmpty()) {
						passwordFragment.currentPasswordInput.setError("Password can't be empty!");
					} else if (passwordFragment.storedPassword.equalsIgnoreCase(passwordFragment.currentPasswordInput.getText().toString())) {
						SettingActivityListener settingListener = (SettingActivityListener) passwordFragment.listener;
						settingListener.activity.preferenceHelper.setParentControl(false);
						SettingActivity settingActivity = settingListener.activity;
						settingActivity.items = settingActivity.buildSettingItems(settingActivity.wordModels);
						settingActivity.settingsAdapter.setItems(settingActivity.items);
						passwordFragment.dismiss();
					} else {
						passwordFragment.currentPasswordInput.setError("Password is incorrect!");
					}
				} else if (passwordFragment.currentPasswordInput.getText().toString().isEmpty()) {
					passwordFragment.currentPasswordInput.setError("Password can't be empty!");
				} else if (passwordFragment.newPasswordInput.getText().toString().isEmpty()) {
					passwordFragment.newPasswordInput.setError("New password can't be empty!");
				} else if (passwordFragment.newPasswordInput.getText().toString().length() != 4) {
					passwordFragment.newPasswordInput.setError("New password length need to be 4!");
				} else if (passwordFragment.confirmPasswordInput.getText().toString().isEmpty()) {
					passwordFragment.confirmPasswordInput.setError("Confirm password can't be empty!");
				} else if (!passwordFragment.storedPassword.equalsIgnoreCase(passwordFragment.currentPasswordInput.getText().toString())) {
					passwordFragment.currentPasswordInput.setError("Password is incorrect!");
				} else if (passwordFragment.newPasswordInput.getText().toString().equalsIgnoreCase(passwordFragment.confirmPasswordInput.getText().toString())) {
					// Device- and time-based values sent along with the password change request
					long now = System.currentTimeMillis();
					// String concatenation runs left to right, so the two times are appended as
					// text: with now = 1000 the input is the device id followed by "1000" and then
					// "2000".
					String timeHash = RequestEncoder.encode(NetworkUtils.getDeviceId(passwordFragment.requireContext()) + now + 2L * now).replaceAll("[\\n\\r]", "");
					// Every value starts from the device id and drops line breaks from the encoded
					// output, so each is a single line before post.
					String keyHash = RequestEncoder.encode(NetworkUtils.getDeviceId(passwordFragment.requireContext()) + "___" + passwordFragment.passwordKey).replaceAll("[\\n\\r]", "");
					String keyTimeHash = RequestEncoder.encode(NetworkUtils.getDeviceId(passwordFragment.requireContext()) + "___" + passwordFragment.passwordKey + "__" + now).replaceAll("[\\n\\r]", "");
					String deviceTimeHash = RequestEncoder.encode(NetworkUtils.getDeviceId(passwordFragment.requireContext()) + now).replaceAll("[\\n\\r]", "");
					String deviceHash = RequestEncoder.encode(NetworkUtils.getDeviceId(passwordFragment.requireContext())).replaceAll("[\\n\\r]", "");
					String deviceDigest = RequestEncoder.signature(NetworkUtils.getDeviceId(passwordFragment.requireContext())).replaceAll("[\\n\\r]", "");
					String newPassword = passwordFragment.newPasswordInput.getText().toString();
					String requestJson = RequestEncoder.buildPasswordJson(passwordFragment.prefs.getMacAddress(), newPassword, passwordFragment.prefs.getDeviceKey(), LTVApp.appVersion);
					JsonRequestSender requestSender = new JsonRequestSender(passwordFragment.requireContext(), 3000);
					JSONObject requestObject = RequestEncoder.toRequestJson(requestJson);
					List<String> apiUrls = NetworkUtils.getApiUrls();
					// LTVApp.apiUrlIndex must be a valid index into the list, or get throws.
					String apiUrl = apiUrls.get(LTVApp.apiUrlIndex);
					requestSender.post(requestObject, apiUrl, timeHash, keyHash, keyTimeHash, deviceTimeHash, deviceHash, deviceDigest);
					requestSender.callback = passwordFragment;
				} else {
					// The new and confirm passwords are compared case-insensitively, so only a
					// real mismatch reaches this error.
					passwordFragment.confirmPasswordInput.setError("Confirm password is not matched!");
				}
				break;
			case 11:
				((ExitOrPlayNextFragment) this.target).listener.onExit();
				break;
			case 12:
				com.google.android.exoplayer2.ui.d.a((com.google.android.exoplayer2.ui.d) this.target);
				break;
			case 13:
				com.google.android.exoplayer2.ui.d.a_2 trackAdapter = (com.google.android.exoplayer2.ui.d.a_2) this.target;
				h1_2 player = trackAdapter.this$0.r0;
				// Nothing happens when r0 is null or C(29) returns false.
				if (player != null && player.C(29)) {
					m_2 parameters = trackAdapter.this$0.r0.O();
					trackAdapter.this$0.r0.r(parameters.b().c(1).i(1, false).b());
					com.google.android.exoplayer2.ui.d controlView = trackAdapter.this$0;
					// The resource string exo_track_selection_auto is stored at index 1 of p.e.
					controlView.p.e[1] = controlView.getResources().getString(R.string.exo_track_selection_auto);
					trackAdapter.this$0.u.dismiss();
				}
				break;
			default:
				// Every mode other than 0 to 13 lands here, so the target must be of this adapter
				// type.
				com.google.android.exoplayer2.ui.d.i_2 textTrackAdapter = (com.google.android.exoplayer2.ui.d.i_2) this.target;
				h1_2 textPlayer = textTrackAdapter.this$0.r0;
				if (textPlayer != null && textPlayer.C(29)) {
					m_2 textParameters = textTrackAdapter.this$0.r0.O();
					textTrackAdapter.this$0.r0.r(textParameters.b().c(3).f().b());
					textTrackAdapter.this$0.u.dismiss();
				}
		}

	}

	public ActionClickListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}
}
