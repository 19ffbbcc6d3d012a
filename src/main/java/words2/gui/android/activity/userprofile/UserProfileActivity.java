package words2.gui.android.activity.userprofile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import commons.android.activity.BaseActivity;
import commons.android.activity.CanShowAds;
import commons.android.ad.AdController;
import commons.android.util.ActivityUtils;
import commons.android.util.ColorUtils;
import javase.common.util.MathUtil;
import javase.common.util.RandomUtil;
import words2.common.dto.LanguageDto;
import words2.common.dto.UserDetailedStatsDto;
import words2.common.dto.UserDto;
import words2.common.dto.UserLanguageStatsDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.AuthenticatedActivity;
import words2.gui.android.activity.userprofile.card.BannerCard;
import words2.gui.android.activity.userprofile.card.ChartCard;
import words2.gui.android.activity.userprofile.card.SectionHeader;
import words2.gui.android.activity.userprofile.card.StatsCard;
import words2.gui.android.activity.userprofile.chart.ChartSeries;
import words2.gui.android.activity.userprofile.chart.DailySeries;
import words2.gui.android.activity.userprofile.chart.GameCountExtractor;
import words2.gui.android.activity.userprofile.chart.PerfectCountExtractor;
import words2.gui.android.activity.userprofile.chart.PerfectPercentExtractor;
import words2.gui.android.activity.userprofile.chart.PlayHistory;
import words2.gui.android.activity.userprofile.chart.RatingValueSource;
import words2.gui.android.activity.userprofile.chart.RecentDaySeries;
import words2.gui.android.activity.userprofile.chart.ScoreHistogramSeries;
import words2.gui.android.comm.RequestError;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.AdHelper;
import words2.gui.android.util.BackgroundDialogBuilder;
import words2.gui.android.util.EdgeFadeRenderer;
import words2.gui.android.util.GeometricBackground;
import words2.gui.android.util.IntentUserIds;
import words2.gui.android.util.LanguageInfo;
import words2.gui.android.util.LanguageItem;
import words2.gui.android.util.NameInputDialog;
import words2.gui.android.util.RoomJoinUtil;
import words2.gui.android.util.ToolbarGeneratedBackgroundView;
import words2.gui.android.util.UiHelper;
import words2.gui.android.view.ProminentAppBarCenteredHeaderView;
import words2.gui.android.view.ToolbarController;

public class UserProfileActivity extends AuthenticatedActivity implements CanShowAds {
	private FloatingActionButton createRoomFab;
	private UserProfileViewModel viewModel;
	private Timer refreshTimer;
	private int refreshCount;
	private TimerTask refreshTask;

	private MenuItem friendMenuItem;
	private MenuItem joinRoomMenuItem;

	// Info recap views
	private TextView userIdView;
	private TextView scoreView;
	private TextView numberOfGamesView;
	private TextView ratingView;
	private TextView favouriteLanguageView;
	private TextView registrationDateView;
	private LinearLayout statLayout;
	private TextView fastestCompletionView;
	private TextView[] percent100StatsViews;

	// Per-mode stats views
	private Spinner languageSpinner;
	private Spinner modeSpinner;
	private TextView[] percent100Views;
	private TextView[] games3x3Views;
	private TextView[] games4x4Views;
	private TextView[] games5x5Views;

	private ToolbarGeneratedBackgroundView titleImageView;

	// Ranking stats views
	private TextView[] victoryViews;
	private TextView[] secondPlaceViews;
	private TextView[] thirdPlaceViews;
	private TextView[] fourthPlaceViews;

	private int headerColor;

	private AdController adManager;
	private boolean adShown;
	private ChartSeries<Integer> perfectCountSeries;
	private ChartSeries<Float> perfectPercentSeries;
	private ChartCard<Integer> resultDistributionCard;
	private ChartCard<Integer> gamesCard;
	private ChartCard<Double> ratingCard;
	private ChartCard percent100Card;
	private StatsCard statsCard;
	private SwitchCompat percentageSwitch;
	private ProminentAppBarCenteredHeaderView headerView;
	private Long roomId;

	private void joinUserRoom(View v) {
		if(roomId != null) {
			// 1006 is also used by the friend toggle; joinRoom runs only when polling has found a
			// room.
			setResult(1006);
			RoomJoinUtil.joinRoom(this, roomId, null, true, true);
		}
	}

	private void onPercentageToggled(Object value) {
		updatePercentageCard();
	}

	private void onDeleteAccountConfirmed(DialogInterface dlg, int whichBtn) {
		deleteAccount();
	}

	private void onLogoutConfirmed(DialogInterface dlg, int whichBtn) {
		exitWithResult();
	}

	private void onStatsLoaded(UserDetailedStatsDto stats) {
		reloadProfile();
	}

	private void onLogoutClicked() {
		// Guests get a confirmation first, since leaving a guest session is treated as a separate
		// risk; registered users log out at once.
		if (Words2Application.getPreferences().isGuest())
			new BackgroundDialogBuilder(this)
					.setTitle(R.string.guest_logout_confirmation_title).setMessage(R.string.guest_logout_confirmation_message).setCancelable(false)
					.setNegativeButton(R.string.no, (dlg, whichBtn) -> {})
					.setPositiveButton(R.string.yes, (dlg, whichBtn) -> onLogoutConfirmed(dlg, whichBtn)).show();
		else
			exitWithResult();
	}

	private void onFriendAdded(Void result) {
		viewModel.setFriend(true);
		updateFriendIcon();
		Words2Application.getUiHelper().showSnackbar(findViewById(R.id.snackbar_frame), R.string.userprofile_friend_added, Snackbar.LENGTH_SHORT);
	}

	private void onAccountDeleted(Void result) {
		// Result codes tell the launching screen what happened: 1004 when the own account was
		// deleted, 1003 for another user's account.
		setResult(isOwnProfile() ? 1004 : 1003);
		finish();
	}

	private void onProfileEdited() {
		setResult(1005);
		updateTitle();
	}

	private void onFriendRemoved(Void result) {
		viewModel.setFriend(false);
		updateFriendIcon();
		Words2Application.getUiHelper().showSnackbar(findViewById(R.id.snackbar_frame), R.string.userprofile_friend_removed, Snackbar.LENGTH_SHORT);
	}

	private void onFeedbackSent(Void result) {
		Words2Application.getUiHelper().showSnackbar(findViewById(R.id.snackbar_frame), R.string.thanks_for_feedback, Snackbar.LENGTH_SHORT);
	}

	private void onRoomIdChanged(Long roomId) {
		this.roomId = roomId;
		updateRoomButtons();
	}

	private void onRefreshTick() {
		// Polling gives up after ten ticks
		if (++refreshCount == 10) {
			stopRefreshTimer();
			return;
		}
		Words2Application.getWordsApi()
				.getUserRoomId(viewModel.getUserId(), new ResponseErrorHandler<Long>(UserProfileActivity.this, true, this::onRoomIdChanged) {
					@Override
					protected void onNotFound(RequestError error) {
						roomId = null;
						runOnUiThread(() -> updateRoomButtons());
					}
				});
	}

	@Override
	public boolean canShowAd() {
		return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
	}

	private void refreshData() {
		stopRefreshTimer();
		startRefreshTimer();
		observeStats();
	}

	private void reportAbuse() {
		sendAbuseReport("Abuse");
	}

	private void observeStats() {
		LiveData<UserDetailedStatsDto> data = viewModel.loadUserDetails(this);
		// loadUserDetails may hand back the same LiveData on every call, so old observers are
		// removed first to keep onStatsLoaded from firing once per earlier refresh.
		data.removeObservers(this);
		data.observe(this, this::onStatsLoaded);
	}

	private void deleteAccount() {
		Words2Application.getWordsApi()
				.deleteUser(viewModel.getUserId(), new ResponseErrorHandler<Void>(UserProfileActivity.this, this::onAccountDeleted));
	}

	private void sendAbuseReport(String category) {
		Words2Application.getWordsApi()
				.reportAbuse(viewModel.getUserId(), category, new ResponseErrorHandler<Void>(UserProfileActivity.this, this::onFeedbackSent));
	}

	private void setJoinRoomVisible(boolean visible) {
		if(joinRoomMenuItem != null)
			joinRoomMenuItem.setVisible(visible);
	}

	private void selectGameMode(int mode) {
		// The mode spinner starts with the 3x3 grid
		int position = mode - 3;
		modeSpinner.setSelection(position);
	}

	private void shareProfile() {
		startActivity(Intent.createChooser(
				IntentUserIds.createShareIntent(viewModel.getUserId(), this),
				null));
	}

	private void editName() {
		new NameInputDialog(this, false).show(this::onProfileEdited);
	}

	@Override
	protected void onAuthorized() {
		adManager.onResume();
		updateTitle();
		startRefreshTimer();
		// Stats are fetched only once per view model; after a configuration change the kept stats
		// are reused and only the room polling restarts.
		if (!viewModel.hasLanguageStats())
			observeStats();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.makeFullscreen(this);
		setContentView(R.layout.activity_user_profile);
		viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
		viewModel.setArgs((ProfileArgs) getIntent().getSerializableExtra(BaseActivity.extraKeyFor(UserProfileActivity.class)));

		new ToolbarController(this, false, false);
		headerView = findViewById(R.id.float_header_view);
		titleImageView = findViewById(R.id.title_image);
		if (viewModel.isRobot())
			this.headerColor = 0xff9e9e9e;
		else if (isOwnProfile())
			this.headerColor = UiHelper.getPalette1Color(0);
		else {
			// Without an explicit level the color is derived from the user id, giving a value in
			// 1..9; for example id 23 gives 1 + 23 % 9 = 6.
			int userColor = viewModel.getArgs().level != null ? viewModel.getArgs().level : (int) ((1 + viewModel.getUserId() % 9));
			this.headerColor = UiHelper.getPalette1Color(userColor);
		}
		titleImageView.setup(new HeaderBackgroundTint(), getResources().getDimensionPixelSize(R.dimen.header_background_height)/2.0f, findViewById(R.id.collapsing_toolbar_layout), new ToolbarHeaderTint());

		languageSpinner = findViewById(R.id.language_spinner);
		scoreView = findViewById(R.id.scoreTextView);
		ratingView = findViewById(R.id.ratingTextView);
		numberOfGamesView = findViewById(R.id.numberOfGamesTextView);
		createRoomFab = findViewById(R.id.create_room_fab);
		createRoomFab.setOnClickListener(this::joinUserRoom);
		statLayout = findViewById(R.id.stat_layout);
		populateLanguageSpinner();
		languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updateStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// Stays disabled until reloadProfile finds language stats to show, unless the kept view model
		// already holds them after a configuration change.
		languageSpinner.setEnabled(viewModel.hasLanguageStats());
		adManager = new AdHelper(this);
		loadInterstitialAd();

		headerView.setOnPercentageChangedHandler(() -> this.updateRoomButtons());

		buildCards();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.user_profile_activity_toolbar_menu, menu);
		joinRoomMenuItem = menu.findItem(R.id.menu_join_room);
		friendMenuItem = menu.findItem(R.id.menu_friend);
		updateFriendIcon();
		setJoinRoomVisible(false);
		// Item removals overlap between the branches; removeItem on an item already gone does
		// nothing, so the order of these checks does not matter.
		if (!Words2Application.getPreferences().canDeleteAccount())
			menu.removeItem(R.id.delete_account);
		if (isOwnProfile()) {
			menu.removeItem(R.id.report_abuse);
			menu.removeItem(R.id.menu_friend);
		} else {
			menu.removeItem(R.id.menu_share);
			menu.removeItem(R.id.edit_name);
			menu.removeItem(R.id.logout);
		}
		// Without friend management, editing, deletion, logout and room joining are all removed,
		// even on the own profile.
		if(!viewModel.getArgs().allowFriendManagement) {
			menu.removeItem(R.id.edit_name);
			menu.removeItem(R.id.delete_account);
			menu.removeItem(R.id.logout);
			menu.removeItem(R.id.menu_join_room);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		adManager.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if(item.getItemId() == R.id.edit_name) {
			editName();
			return true;
		} else if(item.getItemId() == R.id.logout) {
			onLogoutClicked();
			return true;
		} else if(item.getItemId() == R.id.report_abuse) {
			reportAbuse();
			return true;
		} else if(item.getItemId() == R.id.delete_account) {
			confirmDeleteAccount();
			return true;
		} else if(item.getItemId() == R.id.refresh) {
			refreshData();
			return true;
		} else if(item.getItemId() == R.id.menu_join_room) {
			joinUserRoom(null);
			return true;
		} else if(item.getItemId() == R.id.menu_friend) {
			toggleFriend();
			return true;
		} else if(item.getItemId() == R.id.menu_share) {
			shareProfile();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		adManager.onPause();
		stopRefreshTimer();
		super.onPause();
	}

	/**
	 * Robot headers are fully desaturated and darkened by 0.2 in value; other users keep the
	 * original color.
	 */
	protected int adjustHeaderColor(int color) {
		if (viewModel.isRobot())
			return ColorUtils.adjustSaturationAndValue(color, -1.0f, -0.2f);
		else
			return color;
	}

	/**
	 * The shape's angle and size are ignored; each shape gets the header color's hue jittered by a
	 * Gaussian offset clamped to plus or minus 15 degrees.
	 */
	protected float randomHue(float angle, float size) {
		float[] hsv = new float[3];
		Color.colorToHSV(headerColor, hsv);
		return hsv[0] + MathUtil.clamp((float) RandomUtil.getRandom().nextGaussian() * 15.0f, -15.0f, 15.0f);
	}

	private class HeaderBackgroundTint extends GeometricBackground {
		@Override
		protected int getShapeColor(float size, int originalColor) {
			return adjustHeaderColor(originalColor);
		}

		@Override
		protected float getShapeHue(GeometricBackground.Shape shape) {
			return randomHue(shape.angle, shape.size);
		}
	}

	private class ToolbarHeaderTint extends EdgeFadeRenderer {
		@Override
		protected int getShapeColor(float size, int originalColor) {
			return adjustHeaderColor(originalColor);
		}

		@Override
		protected float getShapeHue(GeometricBackground.Shape shape) {
			return randomHue(shape.angle, shape.size);
		}
	}

	public static void launch(Activity launcher, UserDto user, boolean allowFriendManagement, Integer level) {
		Intent intent = new Intent(launcher, UserProfileActivity.class);
		intent.putExtra(BaseActivity.extraKeyFor(UserProfileActivity.class), new ProfileArgs(user, allowFriendManagement, level));
		launcher.startActivityForResult(intent, 1001);
	}

	/**
	 * Room polling only makes sense for other users, so the own profile never starts a timer.
	 */
	private void startRefreshTimer() {
		if (isOwnProfile())
			return;
		refreshCount = 0;
		refreshTask = new TimerTask() {
			@Override
			public void run() {
				onRefreshTick();
			}
		};
		refreshTimer = new Timer();
		// Polls every three seconds starting immediately; a fresh Timer is created each time
		// because a cancelled Timer cannot be rescheduled.
		refreshTimer.scheduleAtFixedRate(refreshTask, 0, 3 * 1000);
	}

	private void updatePercentageCard() {
		percent100Card.setTitle(
				percentageSwitch.isChecked()
						? R.string.rateOf100PercentGames
						: R.string.numberOf100PercentGames);
		// The title follows the switch at once, but chart data needs the details with their
		// creation date, so without them only the title changes.
		if (!viewModel.hasUserDetails())
			return;
		if (percentageSwitch.isChecked())
			percent100Card.addData(perfectPercentSeries, 0, 0, "%", viewModel.getUserDetails().createdAt);
		else
			percent100Card.addDataWithoutLabel(perfectCountSeries, 0, 0, viewModel.getUserDetails().createdAt);
		// Visibility follows the count series in both switch states, so the card stays hidden when
		// there are no perfect games, even in percentage mode.
		percent100Card.setCardVisible(perfectCountSeries.isPositive());
	}

	private void updateFriendIcon() {
		if(friendMenuItem == null) return;
		friendMenuItem.setVisible(viewModel.hasLanguageStats());
		friendMenuItem.setIcon(viewModel.isFriend() ?  R.drawable.ic_favorite : R.drawable.ic_favorite_border);
	}

	private void updateRoomButtons() {
		// Room buttons exist only for profiles opened with friend management allowed; the join menu
		// item is removed from the menu otherwise.
		if(!viewModel.getArgs().allowFriendManagement)
			return;
		// A null room id means the user is in no room, so both the FAB and the menu entry are
		// hidden.
		if(roomId == null) {
			createRoomFab.hide();
			setJoinRoomVisible(false);
			return;
		}
		// The FAB shows only while the header is less than 15% collapsed; beyond that the join
		// action moves into the toolbar menu. The visibility checks make repeated scroll callbacks
		// leave the buttons alone unless the state actually flips.
		if(headerView.getPercentage() < 0.15f) {
			if(createRoomFab.getVisibility() != View.VISIBLE) {
				createRoomFab.show();
				setJoinRoomVisible(false);
			}
		} else {
			if(createRoomFab.getVisibility() == View.VISIBLE) {
				createRoomFab.hide();
				setJoinRoomVisible(true);
			}
		}
	}

	private void populateLanguageSpinner() {
		List<LanguageItem> items = LanguageInfo.buildLanguageList(this);
		final List<Boolean> enabledItems = new ArrayList<>();
		int defaultIndex = LanguageInfo.currentIndex();
		// Before stats arrive every language is disabled, so the spinner cannot offer languages
		// without data.
		if (viewModel.hasLanguageStats()) {
			for (LanguageItem item : items)
				enabledItems.add(viewModel.getLanguageStats().containsKey(item.language));
		} else {
			for (int i = 0; i < items.size(); ++i)
				enabledItems.add(false);
		}

		ArrayAdapter<LanguageItem> adapter = new ArrayAdapter<LanguageItem>(this, android.R.layout.simple_spinner_item, items) {
			@Override
			public android.view.View getDropDownView(int position, android.view.View convertView, android.view.ViewGroup parent) {
				TextView item = (TextView) super.getDropDownView(position, convertView, parent);
				item.setTextColor(getResources().getColor(isEnabled(position)
						? R.color.spinner_enabled_text_color
						: R.color.spinner_disabled_text_color));
				item.setEnabled(isEnabled(position));
				return item;
			}

			@Override
			public boolean isEnabled(int position) {
				return enabledItems.get(position);
			}
		};

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languageSpinner.setAdapter(adapter);
		// If the device language has no stats for this user, the first language that does is
		// selected; when none do, the device default stays selected although disabled.
		if (!enabledItems.get(defaultIndex)) {
			for (int i = 0; i < enabledItems.size(); ++i) {
				if (enabledItems.get(i)) {
					defaultIndex = i;
					break;
				}
			}
		}
		languageSpinner.setSelection(defaultIndex);
	}

	private UserLangSizeStatsData computeModeStats(UserLanguageStatsDto lstats, int size) {
		switch (size) {
			case 3:
				return new UserLangSizeStatsData(size, lstats.numberOf3x3games, lstats._100percent3x3games, lstats.fastest100percent3x3TimeMillis);
			case 4:
				return new UserLangSizeStatsData(size, lstats.numberOf4x4games, lstats._100percent4x4games, lstats.fastest100percent4x4TimeMillis);
			case 5:
				return new UserLangSizeStatsData(size, lstats.numberOf5x5games, lstats._100percent5x5games, lstats.fastest100percent5x5TimeMillis);
			default:
				return new UserLangSizeStatsData(size, 0, 0, null);
		}
	}

	private void updateStats() {
		LanguageDto language = getSelectedLanguage();
		int mode = getSelectedMode();
		UserLanguageStatsDto lstats = viewModel.hasLanguageStats() ? viewModel.getLanguageStats().get(language) : null;

		if (lstats != null) {
			int gamesPlayed = viewModel.getGameCount(lstats);
			scoreView.setText(String.valueOf(lstats.score));
			ratingView.setText(UiHelper.formatTwoDecimals(lstats.rating));
			numberOfGamesView.setText(String.valueOf(gamesPlayed));
			// The overall perfect-game count sums all three grid sizes, while the per-mode card
			// below uses only the selected size.
			int percent100Games = lstats._100percent3x3games + lstats._100percent4x4games + lstats._100percent5x5games;
			StatsCard.setRowValues(percent100Views, gamesPlayed, percent100Games);
			// Robot profiles never build the ranking views, so those arrays stay null and must not
			// be touched.
			if (!viewModel.isRobot()) {
				StatsCard.setRowValues(victoryViews, gamesPlayed, lstats.numberOfPos1);
				StatsCard.setRowValues(secondPlaceViews, gamesPlayed, lstats.numberOfPos2);
				StatsCard.setRowValues(thirdPlaceViews, gamesPlayed, lstats.numberOfPos3);
				// Fourth places are not sent directly; they are derived as all games minus the
				// first three positions, for example 50 games with 10, 12 and 8 top-three finishes
				// gives 20.
				StatsCard.setRowValues(fourthPlaceViews, gamesPlayed, gamesPlayed - (lstats.numberOfPos1 + lstats.numberOfPos2 + lstats.numberOfPos3));
			}
			UserLangSizeStatsData stats = computeModeStats(lstats, mode);
			if (stats.getFastest100PercentCompletion() != null)
				fastestCompletionView.setText(UiHelper.formatPreciseDuration(stats.getFastest100PercentCompletion().intValue()));
			else
				fastestCompletionView.setText(R.string.not_applicable);
			statsCard.setCardVisible(stats.get_100percentGames() > 0);
			StatsCard.setRowValues(percent100StatsViews, stats.getNumberOfGames(), stats.get_100percentGames());
			StatsCard.setRowValues(games3x3Views, gamesPlayed, lstats.numberOf3x3games);
			StatsCard.setRowValues(games4x4Views, gamesPlayed, lstats.numberOf4x4games);
			StatsCard.setRowValues(games5x5Views, gamesPlayed, lstats.numberOf5x5games);

			PlayHistory history = viewModel.getChartData();
			ratingCard.addDataWithoutLabel(new DailySeries<>(history, language, new RatingValueSource(lstats.rating)), 0, 10, viewModel.getUserDetails().createdAt);
			gamesCard.addDataAt(new RecentDaySeries<>(history, language, new GameCountExtractor()), viewModel.getUserDetails().createdAt);

			perfectCountSeries = new RecentDaySeries<>(history, language, new PerfectCountExtractor(mode));
			perfectPercentSeries = new RecentDaySeries<>(history, language, new PerfectPercentExtractor(mode));
			resultDistributionCard.addDataAt(new ScoreHistogramSeries(history, language, mode), viewModel.getUserDetails().createdAt);
			updatePercentageCard();
			// favouriteLanguageView is only created for non-robot profiles in buildCards.
			if(!viewModel.isRobot())
				favouriteLanguageView.setText(LanguageInfo.getNameResId(viewModel.getMostPlayedLanguage()));
		}
		if (viewModel.hasUserDetails()) {
			userIdView.setText(String.valueOf(viewModel.getUserDetails().user.id));
			DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
			registrationDateView.setText(format.format(viewModel.getUserDetails().createdAt));
		}
	}

	private void updateTitle() {
		String title = viewModel.getArgs().user.name;
		if (isOwnProfile())
			title = Words2Application.getPreferences().getUserName();
		else if (viewModel.hasUserDetails())
			title = viewModel.getUserName();
		// Falls back to an empty title when neither the preferences nor the details supply a name.
		headerView.setTitle(title != null ? title : "");
	}

	private void reloadProfile() {
		updateFriendIcon();
		updateTitle();
		populateLanguageSpinner();
		int mode = getSelectedMode();
		// If the selected grid size has no data for the language, switching the mode spinner
		// triggers its listener, which calls updateStats; only an unchanged mode needs the
		// explicit call.
		int validMode = viewModel.getAvailableSize(getSelectedLanguage(), mode);
		if (validMode == mode)
			updateStats();
		else
			selectGameMode(validMode);
		languageSpinner.setEnabled(viewModel.hasLanguageStats());
	}

	private void buildCards() {
		// A banner card is added only when no interstitial is pending and ads are enabled, so one
		// screen does not get both.
		if (!adShown && Words2Application.getPreferences().isAdsEnabled()) {
			new BannerCard(statLayout, adManager);
		}

		ratingCard = new ChartCard<>(statLayout, R.string.rating, headerColor);
		gamesCard = new ChartCard<>(statLayout, R.string.number_of_games, headerColor);

		buildModeSpinner(statLayout);

		resultDistributionCard = new ChartCard<>(statLayout, R.string.result_distribution, headerColor);
		statsCard = new StatsCard(statLayout);
		percent100StatsViews = statsCard.addStatRow(R.string._100PercentGames, true);

		fastestCompletionView = statsCard.addRow(R.string.fastest100PercentCompletion);

		percent100Card = new ChartCard<>(statLayout, R.string.numberOf100PercentGames, headerColor);
		percentageSwitch = percent100Card.addSwitch(R.string.percentage, this::onPercentageToggled);

		new SectionHeader(statLayout, R.string.all_game_modes);

		if (!viewModel.isRobot()) {
			StatsCard rankingStats = new StatsCard(statLayout);
			victoryViews = rankingStats.addStatRow(R.string.victories, true);
			secondPlaceViews = rankingStats.addStatRow(R.string.second_places, true);
			thirdPlaceViews = rankingStats.addStatRow(R.string.third_places, true);
			fourthPlaceViews = rankingStats.addStatRow(R.string.fourth_places, true);
		}

		StatsCard gridSizeCard = new StatsCard(statLayout);
		games3x3Views = gridSizeCard.addStatRow(R.string._3x3, true);
		games4x4Views = gridSizeCard.addStatRow(R.string._4x4, true);
		games5x5Views = gridSizeCard.addStatRow(R.string._5x5, true);

		StatsCard card100 = new StatsCard(statLayout);
		percent100Views = card100.addStatRow(R.string._100PercentGames, true);

		StatsCard recapCard = new StatsCard(statLayout);
		if (!viewModel.isRobot())
			favouriteLanguageView = recapCard.addRow(R.string.favourite_language);
		registrationDateView = recapCard.addRow(R.string.registration_date);
		userIdView = recapCard.addRow(R.string.user_id);
	}

	/**
	 * Cancelling both the task and the timer ends the timer's background thread; called on pause
	 * and before every restart so at most one timer is alive.
	 */
	private void stopRefreshTimer() {
		if (refreshTask != null)
			refreshTask.cancel();
		if (refreshTimer != null)
			refreshTimer.cancel();
	}

	private void buildModeSpinner(LinearLayout container) {
		modeSpinner = new Spinner(this);
		modeSpinner.setDropDownWidth(getResources().getDimensionPixelSize(R.dimen.userprofile_spinner_width));
		modeSpinner.setBackgroundTintList(Words2Application.getUiHelper().getCachedColorStateList(0xff212121));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.userprofile_spinner_margin_left);
		container.addView(modeSpinner, params);
		ArrayAdapter<GridSize> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
				new GridSize[]{new GridSize(this, 3), new GridSize(this, 4), new GridSize(this, 5)});
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(spinnerArrayAdapter);
		modeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updateStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		selectGameMode(Words2Application.getPreferences().getGameFieldSize());
	}

	private void confirmDeleteAccount() {
		new BackgroundDialogBuilder(this)
				.setTitle(R.string.delete_account).setMessage(R.string.delete_account_confirmation).setCancelable(false)
				.setNegativeButton(R.string.no, (dlg, whichBtn) -> {})
				.setPositiveButton(R.string.yes, (dlg, whichBtn) -> onDeleteAccountConfirmed(dlg, whichBtn)).show();
	}

	private boolean isOwnProfile() {
		// Compares the raw id values, so the result depends on both getters returning primitives.
		return viewModel.getUserId() == Words2Application.getPreferences().getUserId();
	}

	private void exitWithResult() {
		setResult(1002);
		finish();
	}

	private void toggleFriend() {
		// The result is set before the request so the caller refreshes its friend data even if
		// this screen closes before the response arrives.
		setResult(1006);
		if (viewModel.isFriend()) {
			Words2Application.getWordsApi()
					.removeFriend(Words2Application.getPreferences().getUserId(), viewModel.getUserId(), new ResponseErrorHandler<Void>(UserProfileActivity.this, this::onFriendRemoved));
		} else {
			Words2Application.getWordsApi()
					.addFriend(Words2Application.getPreferences().getUserId(), viewModel.getUserId(), new ResponseErrorHandler<Void>(UserProfileActivity.this, this::onFriendAdded));
		}
	}

	private LanguageDto getSelectedLanguage() {
		return ((LanguageItem) languageSpinner.getSelectedItem()).language;
	}

	private int getSelectedMode() {
		return ((GridSize) modeSpinner.getSelectedItem()).size;
	}

	private void loadInterstitialAd() {
		if (!Words2Application.getPreferences().isAdsEnabled())
			return;
		// Ads are only ever attempted on other users' profiles, with a one-in-ten chance per open;
		// adShown stays false if loading returns null, and buildCards then still adds a banner.
		adShown = !isOwnProfile()
				&& RandomUtil.getRandom().nextInt(10) == 0
				&& adManager.loadInterstitial(R.string.admob_ad_unit_id_userprofile_interstitial, 300) != null;
	}
}
