package words2.gui.android.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;
import com.hypertrack.hyperlog.HyperLog;

import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.AuthenticatedActivity;
import words2.gui.android.activity.privacypolicy.PrivacyPolicyActivity;
import words2.gui.android.activity.startup.StartupActivity;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.GoogleSignInHelper;
import words2.gui.android.util.Preferences;
import words2.gui.android.view.ToolbarController;

/**
 * The settings Preferences reads, each sent to the server when changed; the account (linking a
 * guest to Google), sending the log, and the privacy policy.
 */
public class SettingsActivity extends AuthenticatedActivity {

	/** Title, preference key and default value of each setting shown. */
	private static final int[][] SETTINGS = {
			{R.string.vibrate_title, R.string.vibrate_key, R.string.vibrate_default},
			{R.string.rotate_on_shake_title, R.string.rotate_on_shake_key, R.string.rotate_on_shake_default},
			{R.string.game_grid_long_shadow_title, R.string.game_grid_long_shadow_key, R.string.game_grid_long_shadow_default},
			{R.string.hide_notfound_words_title, R.string.hide_notfound_words_key, R.string.hide_notfound_words_default},
			{R.string.word_stats_title, R.string.word_stats_key, R.string.word_stats_default},
			{R.string.game_player_intro_title, R.string.game_player_intro_key, R.string.game_player_intro_default},
			{R.string.rating_classes_title, R.string.rating_classes_key, R.string.rating_classes_default},
			{R.string.room_locked_title, R.string.room_locked_key, R.string.room_locked_default},
			{R.string.rewarded_videos_wifi_only_title, R.string.rewardedVideosWifiOnlyKey, R.string.rewardedVideosWifiOnlyDefaultValue},
			{R.string.personalized_ads_title, R.string.personalized_ads_key, R.string.personalized_ads_default},
	};

	private GoogleSignInHelper signInHelper;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	}

	/**
	 * Clears the user (the per-user settings are kept under the user's id) and goes back to the
	 * start screen, which signs out of Google.
	 */
	public static void logout(Activity activity) {
		Words2Application.getPreferences().clearAll();
		activity.finish();
		StartupActivity.start(activity, Boolean.TRUE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		new ToolbarController(this, true, false);

		Preferences preferences = Words2Application.getPreferences();
		ViewGroup list = findViewById(R.id.settings_list);
		for (int[] setting : SETTINGS) {
			SwitchCompat row = (SwitchCompat) getLayoutInflater().inflate(R.layout.item_setting, list, false);
			row.setText(setting[0]);
			row.setChecked(preferences.getBooleanRes(setting[1], Boolean.parseBoolean(getString(setting[2]))));
			row.setOnCheckedChangeListener((view, checked) -> onSettingChanged(setting[1], checked));
			list.addView(row);
		}

		signInHelper = new GoogleSignInHelper(this, this::updateAccount, true);
		findViewById(R.id.link_google_button).setOnClickListener(v -> signInHelper.startSignIn());
		findViewById(R.id.send_log_button).setOnClickListener(v -> sendLog());
		findViewById(R.id.privacy_policy_button).setOnClickListener(v -> PrivacyPolicyActivity.start(this));
		updateAccount();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		signInHelper.onActivityResult(requestCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void onSettingChanged(int key, boolean value) {
		Preferences preferences = Words2Application.getPreferences();
		preferences.setBooleanRes(key, value);
		Words2Application.getWordsApi().setUserSettings(preferences.getUserId(), preferences.toSettingsMap(), new ResponseErrorHandler<>(this, result -> { }));
	}

	/** A guest sees the link button; a Google account its e-mail address. */
	private void updateAccount() {
		Preferences preferences = Words2Application.getPreferences();
		TextView accountText = findViewById(R.id.account_text);
		accountText.setText(preferences.isGuest() ? getString(R.string.guest_account) : preferences.getUserEmailAddress());
		findViewById(R.id.link_google_button).setVisibility(preferences.isGuest() ? View.VISIBLE : View.GONE);
	}

	/** Sends the log entries HyperLog still keeps (the last three hours). */
	private void sendLog() {
		String log = TextUtils.join("\n", HyperLog.getDeviceLogsAsStringList());
		Words2Application.getWordsApi().sendUserLog(Words2Application.getPreferences().getUserId(), log, new ResponseErrorHandler<>(this,
				result -> Words2Application.getUiHelper().showSnackbar(findViewById(R.id.snackbar_frame), R.string.log_sent, Snackbar.LENGTH_SHORT)));
	}
}
