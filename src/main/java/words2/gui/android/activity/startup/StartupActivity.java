package words2.gui.android.activity.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import commons.android.activity.BaseActivity;
import javase.common.util.Pair;
import words2.common.dto.AuthenticationTypeDto;
import words2.common.dto.UserDetailedDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.mainmenu.MainMenuActivity;
import words2.gui.android.activity.mainmenu.TargetRef;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.GoogleSignInHelper;
import words2.gui.android.util.Preferences;
import words2.gui.android.util.RoomJoinUtil;

/**
 * The launcher: signs the user in and goes on to the main menu.
 */
public class StartupActivity extends FragmentActivity {

	private GoogleSignInHelper signInHelper;

	/**
	 * loggedOut is TRUE when the user has just been signed out.
	 */
	public static void start(Activity activity, Boolean loggedOut) {
		Intent intent = new Intent(activity, StartupActivity.class);
		intent.putExtra(BaseActivity.extraKeyFor(StartupActivity.class), loggedOut);
		activity.startActivity(intent);
	}

	/**
	 * A new install signs in as a guest at once; after a logout the user picks guest or Google,
	 * and the Google client is released so the next Google sign-in asks for an account.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		signInHelper = new GoogleSignInHelper(this, this::onSignInDone, false);
		findViewById(R.id.guest_button).setOnClickListener(v -> signInAsGuest());
		findViewById(R.id.google_button).setOnClickListener(v -> signInHelper.startSignIn());
		if (Words2Application.getPreferences().hasServerAuthToken()) {
			loadUser();
		} else if (Boolean.TRUE.equals(getIntent().getSerializableExtra(BaseActivity.extraKeyFor(StartupActivity.class)))) {
			signInHelper.releaseClient();
			onSignInDone();
		} else {
			signInAsGuest();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		signInHelper.connect();
	}

	@Override
	protected void onStop() {
		signInHelper.disconnect();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		signInHelper.onActivityResult(requestCode, data);
	}

	/** Runs when a Google sign-in has ended either way. */
	private void onSignInDone() {
		if (Words2Application.getPreferences().hasServerAuthToken()) {
			loadUser();
		} else {
			findViewById(R.id.sign_in_buttons).setVisibility(View.VISIBLE);
		}
	}

	private void signInAsGuest() {
		findViewById(R.id.sign_in_buttons).setVisibility(View.GONE);
		Preferences preferences = Words2Application.getPreferences();
		Words2Application.getWordsApi().authenticate(preferences.getGuestCredential(), AuthenticationTypeDto.GUEST, new ResponseErrorHandler<>(this, result -> {
			preferences.setServerAuthToken(result.label);
			preferences.setUserId(result.value.id);
			preferences.setUserName(result.value.name);
			loadUser();
		}));
	}

	private void loadUser() {
		findViewById(R.id.sign_in_buttons).setVisibility(View.GONE);
		Preferences preferences = Words2Application.getPreferences();
		Words2Application.getWordsApi().getUser(preferences.getUserId(), new ResponseErrorHandler<>(this, user -> onUserLoaded(preferences, user)));
	}

	private void onUserLoaded(Preferences preferences, UserDetailedDto user) {
		preferences.setUserIsPremium(user.premium);
		preferences.setUserIsAdmin(user.admin);
		preferences.setUserIsTester(user.tester);
		preferences.applyRemoteSettings(new Gson().<Map<String, String>>fromJson(user.settings, new TypeToken<Map<String, String>>() { }.getType()));
		preferences.setRoomId(user.roomId);

		// a room link (https://words.example/rooms/{id}?p=password) goes on to that room from the main menu
		Intent intent = new Intent(this, MainMenuActivity.class);
		Pair<Long, String> room = RoomJoinUtil.parseRoomLink(getIntent());
		if (room.first != null) {
			intent.putExtra(BaseActivity.extraKeyFor(MainMenuActivity.class), new TargetRef(TargetRef.TargetKind.ROOM, room.first, room.second));
		}
		startActivity(intent);
		finish();
	}
}
