package words2.gui.android.activity.mainmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import commons.android.activity.BaseActivity;

import words2.common.dto.GameDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.AuthenticatedActivity;
import words2.gui.android.activity.game.InstantGameActivity;
import words2.gui.android.activity.mainmenu.fragment.BaseLeaderboardFragment;
import words2.gui.android.activity.settings.SettingsActivity;
import words2.gui.android.comm.RequestError;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.AdHelper;
import words2.gui.android.util.NameInputDialog;
import words2.gui.android.util.Preferences;
import words2.gui.android.util.RateAppDialog;
import words2.gui.android.util.RoomJoinUtil;
import words2.gui.android.view.ButtonIconHelper;
import words2.gui.android.view.DisableableViewPager;
import words2.gui.android.view.NavigationDrawerController;
import words2.gui.android.view.ToolbarController;

/**
 * The hub: leaderboard and friends tabs, the drawer, and the play button.
 */
public class MainMenuActivity extends AuthenticatedActivity {

	/** Set while a game is being created, so row taps open nothing meanwhile. */
	private boolean createDisabled;
	private NavigationDrawerController drawerController;
	private MainMenuPagerAdapter pagerAdapter;
	private PagerTabSyncListener tabController;
	private MaterialButton playButton;
	private AdHelper adHelper;

	boolean isCreateDisabled() {
		return createDisabled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		new ToolbarController(this);
		drawerController = new NavigationDrawerController(this, true, this::onLanguageChanged, this::onSizePicked);
		setupTabs();
		playButton = findViewById(R.id.play_button);
		playButton.setOnClickListener(this::onPlayClicked);
		onSizeChanged();
		adHelper = new AdHelper(this);
		if (Words2Application.getPreferences().isAdsEnabled()) {
			adHelper.createBanner(R.string.admob_ad_unit_id_mainmenu_banner, findViewById(R.id.ad_container));
		}
		if (savedInstanceState == null) {
			showPrompts();
			openTarget();
		}
	}

	private void setupTabs() {
		TabLayout tabLayout = findViewById(R.id.tabLayout);
		DisableableViewPager viewPager = findViewById(R.id.view_pager);
		pagerAdapter = new MainMenuPagerAdapter(getSupportFragmentManager());
		int initialIndex = 0;
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			BaseLeaderboardFragment fragment = (BaseLeaderboardFragment) pagerAdapter.getItem(i);
			tabLayout.addTab(tabLayout.newTab().setText(fragment.getTitleRes()));
			if (fragment.getStatKey().equals(Words2Application.getPreferences().getSelectedLeaderboard())) {
				initialIndex = i;
			}
		}
		viewPager.setAdapter(pagerAdapter);
		// every tab stays added, so a tap on any tab can switch to it
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
		tabController = new PagerTabSyncListener(viewPager, tabLayout, pagerAdapter, initialIndex, index -> { });
	}

	/**
	 * At most one prompt per start: the set-name dialog (once a day), else the guest warning (every
	 * two days).
	 */
	private void showPrompts() {
		Preferences preferences = Words2Application.getPreferences();
		if (preferences.shouldShowSetUserDialog()) {
			new NameInputDialog(this, true).show(this::onNameChanged);
		} else if (preferences.isGuest() && preferences.shouldShowGuestWarning()) {
			Words2Application.getUiHelper().showSnackbarWithAction(findViewById(R.id.snackbar_frame), R.string.guest_warning, Snackbar.LENGTH_INDEFINITE,
					R.string.settings, () -> SettingsActivity.start(this), null);
		}
	}

	/**
	 * A room link the app was opened with is joined (with the link's password); otherwise the
	 * room the user is still in, if any, is entered again without an error when it is gone.
	 */
	private void openTarget() {
		TargetRef target = (TargetRef) getIntent().getSerializableExtra(BaseActivity.extraKeyFor(MainMenuActivity.class));
		Long roomId = Words2Application.getPreferences().getRoomId();
		if (target != null && target.kind == TargetRef.TargetKind.ROOM) {
			RoomJoinUtil.joinRoom(this, target.roomId, target.password, true, false);
		} else if (roomId != null) {
			RoomJoinUtil.joinRoom(this, roomId, null, false, false);
		}
	}

	private void onNameChanged() {
		drawerController.updateUserInfo();
		pagerAdapter.refreshSelfNames();
	}

	private void onLanguageChanged() {
		pagerAdapter.reloadLeaderboardTabs();
		sendSettings();
	}

	private void onSizeChanged() {
		ButtonIconHelper.setButtonIcon(playButton, Words2Application.getPreferences().getGameFieldSize());
	}

	private void onSizePicked() {
		onSizeChanged();
		sendSettings();
	}

	/** A pick in the drawer reaches the server, whose settings the next start applies. */
	private void sendSettings() {
		Preferences preferences = Words2Application.getPreferences();
		Words2Application.getWordsApi().setUserSettings(preferences.getUserId(), preferences.toSettingsMap(), new ResponseErrorHandler<>(this, result -> { }));
	}

	private void setCreateDisabled(boolean disabled) {
		createDisabled = disabled;
		playButton.setEnabled(!disabled);
		tabController.setTabsEnabled(!disabled);
		drawerController.setDrawerEnabled(!disabled);
	}

	/**
	 * The shown leaderboard keeps the own position and value, so the list can show the change
	 * after the game.
	 */
	private void onPlayClicked(View v) {
		((BaseLeaderboardFragment) pagerAdapter.getItem(tabController.getSelectedIndex())).saveOwnPosition();
		setCreateDisabled(true);
		Preferences preferences = Words2Application.getPreferences();
		Words2Application.getWordsApi().createGame(preferences.getGameLanguage(), preferences.getTimeLimit(),
				preferences.getGameFieldSize(), true, new ResponseErrorHandler<GameDto>(this, this::onGameCreated) {
					@Override
					public void onError(RequestError e) {
						setCreateDisabled(false);
						super.onError(e);
					}
				});
	}

	private void onGameCreated(GameDto game) {
		setCreateDisabled(false);
		InstantGameActivity.start(this, game);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			switch (resultCode) {
			case 1002: // logged out
			case 1004: // own account deleted
				SettingsActivity.logout(this);
				break;
			case 1003: // another user's account deleted
				pagerAdapter.reloadFriendsTab();
				pagerAdapter.reloadLeaderboardTabs();
				break;
			case 1005: // name edited
				onNameChanged();
				break;
			case 1006: // friends changed
				pagerAdapter.reloadFriendsTab();
				break;
			}
		} else if (requestCode == 2001 && resultCode == 2002) {
			pagerAdapter.reloadFriendsTab();
			pagerAdapter.reloadLeaderboardTabs();
			// a game that got its result (game over counts it) may bring the rate prompt, every 17th game
			if (data != null && data.getSerializableExtra("gameResult") != null) {
				new RateAppDialog(this).showRateDialog();
			}
		}
	}

	@Override
	protected void onAuthorized() {
		drawerController.updateUserInfo();
		adHelper.onResume();
	}

	@Override
	protected void onPause() {
		adHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			drawerController.openDrawer();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (!drawerController.closeDrawerIfOpen()) {
			super.onBackPressed();
		}
	}
}
