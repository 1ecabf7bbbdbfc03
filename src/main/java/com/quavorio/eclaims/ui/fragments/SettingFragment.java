/*
 * Settings screen built from a preference XML resource, with entries for refreshing settings from
 * the server, logging out after confirmation, and setting up, changing or deleting a passcode. The
 * three passcode entries open PassCodeActivity with a "passcode_key" extra that names the mode.
 * onCreatePreferences looks up the entries, attaches their click handlers and creates both
 * progress dialogs, then runs checkPasscodeStatus to decide which passcode entries appear.
 * onResume repeats that check.
 */
package com.quavorio.eclaims.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.network.RefreshSetting;
import com.quavorio.eclaims.network.callbacks.BackgroundRefreshCallBack;
import com.quavorio.eclaims.ui.activities.PassCodeActivity;
import com.quavorio.eclaims.utilities.CustomProgressDialog;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class SettingFragment extends PreferenceFragmentCompat {
	/**
	 * These are filled by findPreference in onCreatePreferences. The passcode entries stay
	 * referenced while removed from the category, so checkPasscodeStatus can add them back.
	 */
	Preference refreshPreference;
	Preference logoutPreference;
	Preference newPasscodePreference;
	Preference deletePasscodePreference;
	Preference changePasscodePreference;
	PreferenceScreen preferenceScreen;
	/**
	 * progressDialog is shown during logout and dismissed in onDestroyView. customProgressDialog
	 * covers the settings refresh.
	 */
	ProgressDialog progressDialog;
	CustomProgressDialog customProgressDialog;
	PreferenceCategory passPrefCategory;

	/**
	 * Opens the passcode screen in "passcode_change" mode.
	 */
	private void changePasscode() {
		Intent changePasscodeIntent = new Intent(getActivity(), PassCodeActivity.class);
		changePasscodeIntent.putExtra("passcode_key", "passcode_change");
		startActivity(changePasscodeIntent);
	}

	/**
	 * An absent or empty "passcode" preference counts as no passcode. The two branches add and
	 * remove opposite sets: the setup entry on one side, the change and delete entries on the
	 * other.
	 */
	private void checkPasscodeStatus() {
		if (PreferenceUtils.getPreferenceString(getActivity(), "passcode") == null ||
				PreferenceUtils.getPreferenceString(getActivity(), "passcode").isEmpty()) {
			passPrefCategory.addPreference(newPasscodePreference);
			passPrefCategory.removePreference(deletePasscodePreference);
			passPrefCategory.removePreference(changePasscodePreference);
		} else {
			passPrefCategory.removePreference(newPasscodePreference);
			passPrefCategory.addPreference(deletePasscodePreference);
			passPrefCategory.addPreference(changePasscodePreference);
		}
	}

	/**
	 * Returning true tells the preference framework the click was handled; each click handler
	 * below does the same.
	 */
	private boolean onRefreshPreferenceClicked(Preference prefs) {
		refreshSetting();
		return true;
	}

	/**
	 * Opens the passcode screen in "passcode_delete" mode.
	 */
	private void deletePasscode() {
		Intent intent = new Intent(getActivity(), PassCodeActivity.class);
		intent.putExtra("passcode_key", "passcode_delete");
		startActivity(intent);
	}

	private boolean onChangePasscodeClicked(Preference prefs) {
		changePasscode();
		return true;
	}

	private boolean onDeletePasscodeClicked(Preference prefs) {
		deletePasscode();
		return true;
	}

	private boolean onSetupPasscodeClicked(Preference prefs) {
		setUpPasscode();
		return true;
	}

	private boolean onLogoutClicked(Preference prefs) {
		showLogoutDialog();
		return true;
	}

	/**
	 * The progress dialog is shown before logout starts and stays up; onDestroyView dismisses it
	 * if it is still showing.
	 */
	private void onLogoutConfirmed(DialogInterface dialog, int which)  {
		showProgressDialog("Please Wait");
		App.getInstance().logout(getActivity());
		dialog.dismiss();
	}

	/**
	 * The arguments bundle is empty; nothing in this class reads it.
	 */
	public static SettingFragment newInstance() {
		Bundle args = new Bundle();
		SettingFragment fragment = new SettingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Must run after onCreatePreferences has looked up the entries. A key missing from the XML
	 * leaves its field null, and the listener call on it then throws.
	 */
	private void preferenceListener(){
		refreshPreference.setOnPreferenceClickListener(this::onRefreshPreferenceClicked);
		changePasscodePreference.setOnPreferenceClickListener(this::onChangePasscodeClicked);
		deletePasscodePreference.setOnPreferenceClickListener(this::onDeletePasscodeClicked);
		newPasscodePreference.setOnPreferenceClickListener(this::onSetupPasscodeClicked);
		logoutPreference.setOnPreferenceClickListener(this::onLogoutClicked);
	}

	/**
	 * Whichever callback runs hides the progress dialog before showing its toast, which is left
	 * out once the fragment has been detached.
	 */
	private void refreshSetting() {
		// customProgressDialog is created in onCreatePreferences, so this runs only after that
		// method has finished.
		customProgressDialog.showProgressDialog();
		new RefreshSetting(getActivity(), new BackgroundRefreshCallBack() {
			@Override
			public void onFailure(String message) {
				customProgressDialog.hideProgressDialog();
				if (getActivity() != null)
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess() {
				customProgressDialog.hideProgressDialog();
				if (getActivity() != null)
					Toast.makeText(getActivity(), getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	/**
	 * Opens the passcode screen in "passcode_setup" mode.
	 */
	private void setUpPasscode() {
		Intent intent = new Intent(getActivity(), PassCodeActivity.class);
		intent.putExtra("passcode_key","passcode_setup");
		startActivity(intent);
	}

	/**
	 * The passcode category is looked up by the key in R.string.setting. checkPasscodeStatus runs
	 * last because it needs that category and all three passcode entries already in place.
	 */
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.preference_setting);
		preferenceScreen = getPreferenceScreen();
		passPrefCategory = findPreference(getString(R.string.setting));
		refreshPreference = findPreference(getString(R.string.key_preference_refresh));
		logoutPreference = findPreference(getString(R.string.key_preference_logout));
		newPasscodePreference = findPreference(getString(R.string.key_new_preference_passcode));
		changePasscodePreference = findPreference(getString(R.string.key_change_preference_passcode));
		deletePasscodePreference = findPreference(getString(R.string.key_delete_preference_passcode));
		progressDialog = new ProgressDialog(getActivity());
		preferenceListener();
		customProgressDialog = new CustomProgressDialog(getActivity());
		checkPasscodeStatus();
	}


	/**
	 * "Yes" leads to onLogoutConfirmed; "No" only closes the dialog.
	 */
	private void showLogoutDialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
		alertBuilder.setTitle(getString(R.string.show_confirm_logout));
		alertBuilder.setPositiveButton("Yes", (dialog, which) -> onLogoutConfirmed(dialog, which));
		alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = alertBuilder.create();
		dialog.show();
	}

	/**
	 * Creates the dialog if it is null; onCreatePreferences normally creates it earlier.
	 */
	private void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * Shifts the preference list 60 pixels from the left edge; if the list view is not found,
	 * nothing changes.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getView() != null) {
			final View listView = getView().findViewById(android.R.id.list);
			if (listView != null) {
				listView.setPadding(60, 0, 0, 0);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back from the passcode screen, the entries follow the passcode it set or deleted
		checkPasscodeStatus();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**
	 * Closes a logout progress dialog that is still showing, so it does not outlast the view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
