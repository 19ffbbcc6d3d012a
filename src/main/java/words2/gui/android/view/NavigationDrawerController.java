/*
 * Drives the side navigation drawer: it reads the drawer and header views from the activity,
 * reflects stored preferences in the menu, and acts on menu picks by opening screens, creating a
 * room, or saving a new board size or game language. Size and language changes are saved to the
 * application preferences first and then reported through the callbacks passed in. The header's
 * user details are filled only when updateUserInfo is called.
 */
package words2.gui.android.view;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import commons.android.util.EmailUtils;

import javase.common.util.Callback;

import words2.common.dto.LanguageDto;
import words2.common.dto.RoomDto;
import words2.common.dto.UserDto;
import words2.common.dto.UserTypeDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.room.RoomActivity;
import words2.gui.android.activity.room.RoomRef;
import words2.gui.android.activity.settings.SettingsActivity;
import words2.gui.android.activity.userprofile.UserProfileActivity;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.LanguageDialog;
import words2.gui.android.util.LanguageInfo;
import words2.gui.android.util.Preferences;
import words2.gui.android.util.ToolbarGeneratedBackgroundView;
import words2.gui.android.util.UserIdFormat;

public class NavigationDrawerController implements NavigationView.OnNavigationItemSelectedListener {

	private final Activity activity;
	/**
	 * When false, refreshMenu disables the profile, create-room, language and board-size items.
	 */
	private final boolean menuEnabled;
	private final Runnable languageChangedCallback;
	private final Runnable sizeChangedCallback;
	private final DrawerLayout drawerLayout;
	private final NavigationView navigationView;
	private final TextView userNameView;
	private final TextView userIdView;
	private final TextView userEmailView;

	public NavigationDrawerController(Activity activity, boolean menuEnabled, Runnable languageChangedCallback,
			Runnable sizeChangedCallback) {
		this.activity = activity;
		this.menuEnabled = menuEnabled;
		this.languageChangedCallback = languageChangedCallback;
		this.sizeChangedCallback = sizeChangedCallback;
		drawerLayout = activity.findViewById(R.id.drawer_layout);
		navigationView = activity.findViewById(R.id.nav_view);
		View headerView = navigationView.getHeaderView(0);
		userNameView = headerView.findViewById(R.id.user_name_text_view);
		userIdView = headerView.findViewById(R.id.user_id_text_view);
		userEmailView = headerView.findViewById(R.id.user_email_address_text_view);
		ToolbarGeneratedBackgroundView backgroundView = headerView.findViewById(R.id.background_view);
		backgroundView.setup(new ParticleBackground(), 0f, null, null);
		refreshMenu();
		navigationView.setNavigationItemSelectedListener(this);
	}

	/**
	 * Passes false and null callbacks; the menu items that would run those callbacks start
	 * disabled.
	 */
	public NavigationDrawerController(Activity activity) {
		this(activity, false, null, null);
	}

	private void closeDrawerDelayed() {
		// new Handler() binds to the calling thread's looper, so this must be called from a thread
		// that has one; closeDrawer runs 300 ms later.
		new Handler().postDelayed(this::closeDrawer, 300L);
	}

	/**
	 * Only the item matching the stored size is checked; any other stored size leaves all three
	 * unchecked. This runs only from the constructor.
	 */
	private void refreshMenu() {
		int size = Words2Application.getPreferences().getGameFieldSize();
		navigationView.getMenu().findItem(R.id.menu_3x3).setChecked(size == 3);
		navigationView.getMenu().findItem(R.id.menu_4x4).setChecked(size == 4);
		navigationView.getMenu().findItem(R.id.menu_5x5).setChecked(size == 5);
		updateLanguageTitle();
		navigationView.getMenu().findItem(R.id.menu_user_profile).setEnabled(menuEnabled);
		navigationView.getMenu().findItem(R.id.menu_create_room).setEnabled(menuEnabled);
		navigationView.getMenu().findItem(R.id.menu_language).setEnabled(menuEnabled);
		navigationView.getMenu().findItem(R.id.menu_3x3).setEnabled(menuEnabled);
		navigationView.getMenu().findItem(R.id.menu_4x4).setEnabled(menuEnabled);
		navigationView.getMenu().findItem(R.id.menu_5x5).setEnabled(menuEnabled);
	}

	private void openRoom(RoomDto room) {
		RoomActivity.start(activity, new RoomRef(room));
	}

	/**
	 * Reached from the dialog opened by pickLanguage; the drawer stays open while the dialog is up
	 * and closes after the pick.
	 */
	private void onLanguageSelected(LanguageDto language) {
		Words2Application.getPreferences().setGameLanguage(language);
		updateLanguageTitle();
		languageChangedCallback.run();
		closeDrawerDelayed();
	}

	private void sendFeedback() {
		EmailUtils.sendEmail(activity, activity.getString(R.string.feedback), "info@app.example", activity.getString(R.string.feedback), null,
				"Mail app was not found.");
	}

	/**
	 * Needs no controller instance; the stored game language is handed to the dialog along with
	 * the listener.
	 */
	public static void showLanguageDialog(Activity activity, Callback<LanguageDto> listener) {
		LanguageDialog languageDialog = new LanguageDialog(activity, Words2Application.getPreferences().getGameLanguage(), listener);
		languageDialog.show();
	}

	private void openSettings() {
		SettingsActivity.start(activity);
	}

	private void openUserProfile() {
		Preferences pref = Words2Application.getPreferences();
		// The profile is built from the stored id and name, always typed as a human user.
		UserDto user = new UserDto(pref.getUserId(), pref.getUserName(), UserTypeDto.HUMAN);
		UserProfileActivity.launch(activity, user, true, 0);
	}

	private void updateLanguageTitle() {
		navigationView.getMenu().findItem(R.id.menu_language).setTitle(activity.getString(LanguageInfo.getNameResId(Words2Application.getPreferences().getGameLanguage())));
	}

	/**
	 * Settings, profile and feedback close the drawer at once and return false. Create room also
	 * reaches the shared closeDrawer after posting its delayed close. Language returns false and
	 * leaves the drawer open. The board sizes save the size, run the size callback, post a delayed
	 * close and return true, which NavigationView uses to show the item as selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_settings) {
			openSettings();
		} else if (itemId == R.id.menu_create_room) {
			createRoom();
			closeDrawerDelayed();
		} else if (itemId == R.id.menu_language) {
			pickLanguage();
			return false;
		} else if (itemId == R.id.menu_3x3) {
			Words2Application.getPreferences().setGameFieldSize(3);
			sizeChangedCallback.run();
			closeDrawerDelayed();
			return true;
		} else if (itemId == R.id.menu_4x4) {
			Words2Application.getPreferences().setGameFieldSize(4);
			sizeChangedCallback.run();
			closeDrawerDelayed();
			return true;
		} else if (itemId == R.id.menu_5x5) {
			Words2Application.getPreferences().setGameFieldSize(5);
			sizeChangedCallback.run();
			closeDrawerDelayed();
			return true;
		} else if (itemId == R.id.menu_user_profile) {
			openUserProfile();
		} else if (itemId == R.id.menu_feedback) {
			sendFeedback();
		}
		closeDrawer();
		return false;
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.START);
	}

	/**
	 * All room settings come from preferences; openRoom receives the created room through the
	 * response handler and starts RoomActivity for it.
	 */
	public void createRoom() {
		Words2Application.getWordsApi().createRoom(Words2Application.getPreferences().getGameLanguage(), Words2Application.getPreferences().getTimeLimit(),
				Words2Application.getPreferences().getGameFieldSize(), Words2Application.getPreferences().getRoomCode(), new ResponseErrorHandler<>(activity, this::openRoom));
	}

	/**
	 * Returns true only when it closed an open drawer, so a caller can tell the event was
	 * consumed.
	 */
	public boolean closeDrawerIfOpen() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			closeDrawer();
			return true;
		}
		return false;
	}

	public void openDrawer() {
		drawerLayout.openDrawer(Gravity.START);
	}

	/**
	 * Disabling locks the drawer closed against user gestures; openDrawer can still open it.
	 */
	public void setDrawerEnabled(boolean enabled) {
		drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * The listener runs on every drawer state change, such as dragging, settling and idle, not
	 * only on open or close.
	 */
	public void addDrawerListener(Runnable listener) {
		drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
				listener.run();
			}
		});
	}

	public void pickLanguage() {
		showLanguageDialog(activity, this::onLanguageSelected);
	}

	/**
	 * A guest sees the guest-account label in place of an email address.
	 */
	public void updateUserInfo() {
		userNameView.setText(Words2Application.getPreferences().getUserName());
		userIdView.setText(UserIdFormat.formatId(Words2Application.getPreferences().getUserId()));
		if (Words2Application.getPreferences().isGuest()) {
			userEmailView.setText(R.string.guest_account);
		} else {
			userEmailView.setText(Words2Application.getPreferences().getUserEmailAddress());
		}
	}
}
