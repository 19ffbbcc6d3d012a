/*
 * Gives typed access to the app's stored preferences on top of PreferenceHelper. It covers user
 * identity and login state, game settings, credits, leaderboard and rating values passed between
 * screens, a saved game stored as JSON, and custom word lists. Several getters consume their value
 * and reset it when read. Settings can be exported as a string map and applied back from one. At
 * logout, clearAll moves the main game settings under a key tied to the current user id, and
 * setUserId copies them back when that id is set again.
 */
package words2.gui.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import commons.android.util.PreferenceHelper;
import words2.common.dto.LanguageDto;
import words2.common.dto.LeaderboardTimeRangeDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.game.GameState;
import words2.gui.android.activity.mainmenu.fragment.LeaderboardFragment;

public class Preferences extends PreferenceHelper {
    public Preferences(Context context) {
        super(context);
    }

    /**
     * Copies the value into the per-user key and removes the plain key. It does nothing if the key
     * was never stored, so after logout the plain key reads its default.
     */
    private void migrateBooleanKey(String key) {
        if (!getPreferences().contains(key)) return;
        setBoolean(migrationKey(key), getBoolean(key, false));
        getPreferences().edit().remove(key).apply();
    }

    private void migrateIntKey(String key) {
        if (!getPreferences().contains(key)) return;
        setInt(migrationKey(key), getInt(key, -1));
        getPreferences().edit().remove(key).apply();
    }

    private void migrateStringKey(String key) {
        if (!getPreferences().contains(key)) return;
        setString(migrationKey(key), getString(key, null));
        getPreferences().edit().remove(key).apply();
    }

    /**
     * For user 42 and key gameFieldSize this gives id_42_gameFieldSize; with no user stored the id
     * part is -1.
     */
    private String migrationKey(String key) {
        return "id_" + getUserId() + "_" + key;
    }

    /**
     * Works in the reverse direction of the migrate*Key methods: it copies the per-user value back
     * to the plain key and leaves the per-user copy in place.
     */
    private void migrateBooleanSetting(String key) {
        if (!getPreferences().contains(migrationKey(key))) return;
        setBoolean(key, getBoolean(migrationKey(key), false));
    }

    private void migrateIntSetting(String key) {
        if (!getPreferences().contains(migrationKey(key))) return;
        setInt(key, getInt(migrationKey(key), -1));
    }

    private void migrateStringSetting(String key) {
        if (!getPreferences().contains(migrationKey(key))) return;
        setString(key, getString(migrationKey(key), ""));
    }

    public Set<String> getRemovedWords() {
        // The word lists live in the app's default shared preferences, where saveWordLists writes
        // them and clearWordLists removes them.
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getStringSet("removedWords", new HashSet<>());
    }

    public void applyRemoteSettings(Map<String, String> remoteUserSettings) {
        // A null map is ignored. Only keys present in the map are applied. A malformed number or
        // an unknown language name throws from parseInt or valueOf, and any keys handled before it
        // stay applied. parseBoolean turns anything other than true, ignoring case, into false.
        if (remoteUserSettings == null) return;

        if (remoteUserSettings.containsKey("gameFieldSize"))
            setGameFieldSize(Integer.parseInt(remoteUserSettings.get("gameFieldSize")));
        if (remoteUserSettings.containsKey("gameLanguage"))
            setGameLanguage(LanguageDto.valueOf(remoteUserSettings.get("gameLanguage")));
        if (remoteUserSettings.containsKey(getResourceString(R.string.vibrate_key)))
            setBooleanRes(R.string.vibrate_key, Boolean.parseBoolean(remoteUserSettings.get(getResourceString(R.string.vibrate_key))));
        if (remoteUserSettings.containsKey(getResourceString(R.string.rotate_on_shake_key)))
            setBooleanRes(R.string.rotate_on_shake_key, Boolean.parseBoolean(remoteUserSettings.get(getResourceString(R.string.rotate_on_shake_key))));
        if (remoteUserSettings.containsKey(getResourceString(R.string.game_grid_long_shadow_key)))
            setBooleanRes(R.string.game_grid_long_shadow_key, Boolean.parseBoolean(remoteUserSettings.get(getResourceString(R.string.game_grid_long_shadow_key))));
        if (remoteUserSettings.containsKey(getResourceString(R.string.rewardedVideosWifiOnlyKey)))
            setBooleanRes(R.string.rewardedVideosWifiOnlyKey, Boolean.parseBoolean(remoteUserSettings.get(getResourceString(R.string.rewardedVideosWifiOnlyKey))));
        if (remoteUserSettings.containsKey(getResourceString(R.string.personalized_ads_key)))
            setBooleanRes(R.string.personalized_ads_key, Boolean.parseBoolean(remoteUserSettings.get(getResourceString(R.string.personalized_ads_key))));
        if (remoteUserSettings.containsKey(getResourceString(R.string.room_locked_key)))
            setBooleanRes(R.string.room_locked_key, Boolean.parseBoolean(remoteUserSettings.get(getResourceString(R.string.room_locked_key))));
        if (remoteUserSettings.containsKey("appRatingStatus"))
            setAppRatingStatus(Integer.parseInt(remoteUserSettings.get("appRatingStatus")));
    }

    public int getGameOverCredits() {
        // Defaults to 3 until setRewardAmount or addCredits stores a value.
        return getInt("gameOverNumberOfCredits", 3);
    }

    public void setUserIsAdmin(boolean isAdmin) {
        setBoolean("userIsAdmin", isAdmin);
    }

    public int getNumberOfGamesPlayed() {
        return getInt("numberOfGamesPlayed", 0);
    }

    public void setUserEmailAddress(String userEmail) {
        setString("userEmailAddress", userEmail);
    }

    public float getPrevLeaderboardValue() {
        // The value is stored as text, because setPrevLeaderboardValue writes String.valueOf of
        // the float.
        return Float.parseFloat(getString("prevLeaderboardValue", "0"));
    }

    public void setUserId(Long userId) {
        // Null is stored as -1, which getUserId then returns to mean no user. When an id is set,
        // settings that clearAll saved under that user's key are copied back; if none were saved,
        // the current values stay.
        setLong("userId", userId == null ? -1L : userId);
        if (userId != null) {
            migrateIntSetting("gameFieldSize");
            migrateStringSetting("gameLanguage");
            migrateBooleanSetting(getResourceString(R.string.vibrate_key));
            migrateBooleanSetting(getResourceString(R.string.rotate_on_shake_key));
            migrateBooleanSetting(getResourceString(R.string.rewardedVideosWifiOnlyKey));
            migrateBooleanSetting(getResourceString(R.string.personalized_ads_key));
            migrateBooleanSetting(getResourceString(R.string.room_locked_key));
        }
    }

    public Long getRoomId() {
        long id = getLong("roomId", -1L);
        // -1 means no room and is mapped back to null, matching how setRoomId stores null.
        return id == -1L ? null : id;
    }

    public void setUserName(String userName) {
        setString("userName", userName);
    }

    public String getSelectedLeaderboard() {
        // Defaults to the key of the score leaderboard for today.
        return getString("selectedLeaderboard", LeaderboardFragment.buildKey(LeaderboardTypeDto.SCORE, LeaderboardTimeRangeDto.TODAY));
    }

    public void setUserIsPremium(boolean isPremium) {
        setBoolean("userIsPremium", isPremium);
    }

    public String getServerUrl() {
        String packageName = Words2Application.getInstance().getPackageName();
        // A package name ending in alpha selects the first branch; a stored serverUrl overrides
        // either default.
        boolean alphaVersion = packageName.endsWith("alpha");
        if (alphaVersion) {
            return getString("serverUrl", "https://dev2.server.example:443");
        } else {
            return getString("serverUrl", "https://dev2.server.example:443");
        }
    }

    /** Points the app at another game server, e.g. a stand-in on this machine. */
    public void setServerUrl(String serverUrl) {
        setString("serverUrl", serverUrl);
    }

    public void setUserIsTester(boolean isTester) {
        setBoolean("userIsTester", isTester);
    }

    public String getServerAuthToken() {
        return getString("serverAuthToken", null);
    }

    public Map<String, String> toSettingsMap() {
        // Every value is turned into a string. applyRemoteSettings parses the same keys back,
        // except appVersion, which it ignores.
        Map<String, String> map = new HashMap<>();
        // Formatted as name/(code), for example 1.2/(34).
        map.put("appVersion", Words2Application.getVersionName() + "/(" + Words2Application.getVersionCode() + ")");

        map.put("gameFieldSize", String.valueOf(getGameFieldSize()));
        map.put("gameLanguage", getGameLanguage().name());
        map.put(getResourceString(R.string.vibrate_key), String.valueOf(isVibrate()));
        map.put(getResourceString(R.string.rotate_on_shake_key), String.valueOf(isRotateOnShake()));
        map.put(getResourceString(R.string.game_grid_long_shadow_key), String.valueOf(isGameGridLongShadow()));
        map.put(getResourceString(R.string.rewardedVideosWifiOnlyKey), String.valueOf(isRewardedVideosWifiOnly()));
        map.put(getResourceString(R.string.personalized_ads_key), String.valueOf(isPersonalizedAds()));
        map.put(getResourceString(R.string.room_locked_key), String.valueOf(isRoomLocked()));
        map.put("appRatingStatus", String.valueOf(getAppRatingStatus()));
        return map;
    }

    public String getUserEmailAddress() {
        return getString("userEmailAddress", null);
    }

    public long getUserId() {
        return getLong("userId", -1);
    }

    public String getDeviceDetails() {
        return "App " + Words2Application.getVersionName() + " (" + Words2Application.getVersionCode() + "), Android "
                + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + "), " + Build.MANUFACTURER + " " + Build.MODEL
                + ", user " + getUserId();
    }

    public String getResourceString(int id) {
        return getContext().getResources().getString(id);
    }

    public String getUserName() {
        return getString("userName", null);
    }

    public int incrementGamesPlayed() {
        // Read, add one, write back, and return the new count; after three stored games this
        // returns 4.
        int newValue = getNumberOfGamesPlayed() + 1;
        setInt("numberOfGamesPlayed", newValue);
        return newValue;
    }

    public boolean isNotFirebaseTestLab() {
        // Premium users always get false. For other users the result is true unless that system
        // setting holds exactly the string true.
        if (!isUserPremium()) {
            ContentResolver resolver = getContext().getContentResolver();
            String testMode = Settings.System.getString(resolver, "firebase.test.lab");
            return testMode == null || !"true".equals(testMode);
        } else {
            return false;
        }
    }

    public boolean isGameGridLongShadow() {
        return getBooleanSetting(R.string.game_grid_long_shadow_key, R.string.game_grid_long_shadow_default);
    }

    public boolean isHideNotFoundWords() {
        return getBooleanSetting(R.string.hide_notfound_words_key, R.string.hide_notfound_words_default);
    }

    /**
     * The credential a guest signs in with: made once and kept until logout, which drops it, so a
     * guest who logs out cannot reach that account again.
     */
    public String getGuestCredential() {
        // A random UUID is created and stored on the first request, so later calls return the same
        // value.
        if (getString("guestCredential", null) == null) setString("guestCredential", UUID.randomUUID().toString());
        return getString("guestCredential", null);
    }

    public boolean hasServerAuthToken() {
        return getServerAuthToken() != null;
    }

    public boolean isPersonalizedAds() {
        return getBooleanSetting(R.string.personalized_ads_key, R.string.personalized_ads_default);
    }

    public boolean isGamePlayerIntro() {
        return getBooleanSetting(R.string.game_player_intro_key, R.string.game_player_intro_default);
    }

    public boolean isRatingClasses() {
        return getBooleanSetting(R.string.rating_classes_key, R.string.rating_classes_default);
    }

    public boolean isRewardedVideosWifiOnly() {
        return getBooleanSetting(R.string.rewardedVideosWifiOnlyKey, R.string.rewardedVideosWifiOnlyDefaultValue);
    }

    public boolean isRoomLocked() {
        return getBooleanSetting(R.string.room_locked_key, R.string.room_locked_default);
    }

    public boolean isRotateOnShake() {
        return getBooleanSetting(R.string.rotate_on_shake_key, R.string.rotate_on_shake_default);
    }

    public boolean shouldShowSetUserDialog() {
        long lastTime = getLong("setUserDialogShownTimestamp", -1);
        // 60 * 60 * 24 * 1000 = 86,400,000 ms, one day. A check that returns true also records the
        // current time, which starts a new one-day quiet period. A stored -1, meaning never shown
        // or reset by clearAll, always returns true.
        if (lastTime != -1 && System.currentTimeMillis() - lastTime < 60 * 60 * 24 * 1000) {
            return false;
        }
        setLong("setUserDialogShownTimestamp", System.currentTimeMillis());
        return true;
    }

    public boolean shouldShowGuestWarning() {
        long lastTime = getLong("guestWarningShownTimestamp", -1);
        // Same pattern with a two-day window of 172,800,000 ms.
        if (lastTime != -1 && System.currentTimeMillis() - lastTime < 60 * 60 * 24 * 2 * 1000) {
            return false;
        }
        setLong("guestWarningShownTimestamp", System.currentTimeMillis());
        return true;
    }

    public boolean isAdsEnabled() {
        return !isUserPremium() && isNotFirebaseTestLab();
    }

    public boolean isInterstitialAllowed() {
        return isAdsEnabled();
    }

    /** Only admins may delete accounts. */
    public boolean canDeleteAccount() {
        return isUserAdmin();
    }

    public boolean isUserAdmin() {
        return getBoolean("userIsAdmin", false);
    }

    public boolean isGuest() {
        String emailAddress = getUserEmailAddress();
        // A user with no stored email address, or an empty one, counts as a guest.
        return emailAddress == null || emailAddress.isEmpty();
    }

    public boolean isUserPremium() {
        return getBoolean("userIsPremium", false);
    }

    public boolean isUserTester() {
        return getBoolean("userIsTester", false);
    }

    public boolean isVibrate() {
        return getBooleanSetting(R.string.vibrate_key, R.string.vibrate_default);
    }

    public boolean isWordStats() {
        return getBooleanSetting(R.string.word_stats_key, R.string.word_stats_default);
    }

    public GameState getSavedGame() {
        // Reading consumes the saved game: it is cleared right afterwards, so a second call
        // returns null. Parse errors propagate here, unlike in getSavedGameOrNull.
        GameState savedGame = readSerialized("savedGame", GameState.class);
        clearSavedGame();
        return savedGame;
    }

    public GameState getSavedGameOrNull() {
        try {
            // Leaves the stored game in place, and returns null when the JSON is missing or cannot
            // be parsed.
            return readSerialized("savedGame", GameState.class);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }

    public void setRewardAmount(int amount) {
        setInt("gameOverNumberOfCredits", amount);
    }

    public int addCredits(int credits) {
        int newValue = getGameOverCredits() + credits;
        // Negative amounts are allowed and the total is clamped at 0, so 2 + (-5) stores 0.
        if (newValue < 0) newValue = 0;
        Log.i("CREDITS", getGameOverCredits() + "->" + newValue);
        setInt("gameOverNumberOfCredits", newValue);
        return newValue;
    }

    public void resetPrevLeaderboardPosition() {
        setPrevLeaderboardPosition(0L);
    }

    public void clearAll() {
        // The settings must be moved before setUserId(null), because migrationKey reads the
        // current user id. Afterwards the moved settings are gone from their plain keys and read
        // their defaults, while identity, auth token, counters, friends and the saved game are
        // reset.
        migrateIntKey("gameFieldSize");
        migrateStringKey("gameLanguage");
        migrateBooleanKey(getResourceString(R.string.vibrate_key));
        migrateBooleanKey(getResourceString(R.string.rotate_on_shake_key));
        migrateBooleanKey(getResourceString(R.string.rewardedVideosWifiOnlyKey));
        migrateBooleanKey(getResourceString(R.string.personalized_ads_key));
        migrateBooleanKey(getResourceString(R.string.room_locked_key));
        setServerAuthToken(null);
        setString("guestCredential", null);
        setUserName(null);
        setUserEmailAddress(null);
        setUserId(null);
        setUserIsPremium(false);
        setUserIsAdmin(false);
        setPrevLeaderboardPosition(0);
        setPrevLeaderboardValue(0);
        setLong("setUserDialogShownTimestamp", -1);
        setLong("guestWarningShownTimestamp", -1);
        setInt("numberOfGamesPlayed", 0);
        setAppRatingStatus(0);

        setFriendIds(new ArrayList<>());

        clearSavedGame();
    }

    public void clearWordLists() {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .remove("removedWords")
                .remove("addedWords")
                .apply();
    }

    public void setSavedGame(GameState savedGame) {
        putSerialized("savedGame", savedGame);
    }

    public void clearRoomId() {
        setRoomId(null);
    }

    public void setAppRatingStatus(int status) {
        setInt("appRatingStatus", status);
    }

    public void clearSavedGame() {
        putSerialized("savedGame", null);
    }

    public void setFriendIds(List<Long> friendIds) {
        // Stored as a string set, so the ids are kept as decimal text, their order is lost and
        // duplicates collapse into one.
        Set<String> set = new HashSet<>();
        for (Long id : friendIds) {
            set.add(id.toString());
        }
        getPreferences().edit().putStringSet("friendIds", set).apply();
    }

    public String getRoomCode() {
        // A locked room gets a new random code on every call; an unlocked room gets null.
        if (isRoomLocked()) {
            return RoomJoinUtil.randomCode();
        } else {
            return null;
        }
    }

    public void setGameFieldSize(int gameFieldSize) {
        setInt("gameFieldSize", gameFieldSize);
    }

    public long getPrevLeaderboardPosition() {
        long pos = getLong("prevLeaderboardPositionLong", 0L);
        // Consumed on read: the stored position is reset to 0 after it is returned.
        resetPrevLeaderboardPosition();
        return pos;
    }

    public void setGameLanguage(LanguageDto language) {
        setString("gameLanguage", language.name());
    }

    public double getRatingDiff() {
        double diff = Double.parseDouble(getString("ratingDiffValue", "0"));
        // Also consumed on read. addRatingDifference adds to this value until it is read, so +12.5
        // then -2.5 makes the next read return 10.0 and store 0.
        setRatingDiff(0.0);
        return diff;
    }

    public void addRatingDifference(double ratingDifference) {
        setRatingDiff(Double.parseDouble(getString("ratingDiffValue", "0")) + ratingDifference);
    }

    protected <T extends Serializable> void putSerialized(String key, T obj) {
        // A null object stores null, which readSerialized treats as no value.
        setString(key, obj == null ? null : new Gson().toJson(obj));
    }

    @Keep
    public void setHideNotFoundWordsEnabled(boolean enabled) {
        setBooleanRes(R.string.hide_notfound_words_key, enabled);
    }

    @Keep
    public void setWordStatsEnabled(boolean enabled) {
        setBooleanRes(R.string.word_stats_key, enabled);
    }

    public int getAppRatingStatus() {
        return getInt("appRatingStatus", 0);
    }

    public void saveWordLists(Set<String> removed, Set<String> added) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putStringSet("removedWords", removed)
                .putStringSet("addedWords", added)
                .apply();
    }

    protected boolean getBooleanSetting(int keyResId, int defaultResId) {
        // The default comes from a string resource parsed as a boolean, so any text other than
        // true, ignoring case, counts as false.
        return getBooleanRes(keyResId, Boolean.parseBoolean(getContext().getString(defaultResId)));
    }

    public void setPrevLeaderboardPosition(long prevLeaderboardPosition) {
        setLong("prevLeaderboardPositionLong", prevLeaderboardPosition);
    }

    public int getGameFieldSize() {
        return getInt("gameFieldSize", 3);
    }

    public void setPrevLeaderboardValue(float prevLeaderboardValue) {
        setString("prevLeaderboardValue", String.valueOf(prevLeaderboardValue));
    }

    public LanguageDto getGameLanguage() {
        // With no stored choice, the detected device language is used; a stored name that is not a
        // LanguageDto constant makes valueOf throw.
        LanguageDto language = LanguageDto.valueOf(getString("gameLanguage", LanguageInfo.detectLanguage().name()));
        // es is replaced by en1, whether the value was stored or detected.
        if (language == LanguageDto.es) language = LanguageDto.en1;
        return language;
    }

    public void setRatingDiff(double ratingDiffValue) {
        setString("ratingDiffValue", String.valueOf(ratingDiffValue));
    }

    public int getTimeLimit() {
        int timeLimit;
        // Field sizes 3, 4 and 5 map to 90, 180 and 300; any other stored size throws.
        switch (getGameFieldSize()) {
            case 3:
                timeLimit = 90;
                break;
            case 4:
                timeLimit = 180;
                break;
            case 5:
                timeLimit = 300;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + getGameFieldSize());
        }
        return timeLimit;
    }

    public void setRoomId(Long id) {
        setLong("roomId", id == null ? -1L : id);
    }

    protected <T extends Serializable> T readSerialized(String key, Class<T> tClass) {
        // A missing key returns null without calling Gson.
        if (getString(key, null) == null) return null;
        return new Gson().fromJson(getString(key, null), tClass);
    }

    public void setSelectedLeaderboard(String key) {
        setString("selectedLeaderboard", key);
    }

    public Set<String> getAddedWords() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getStringSet("addedWords", new HashSet<>());
    }

    public void setServerAuthToken(String serverAuthToken) {
        setString("serverAuthToken", serverAuthToken);
    }
}
