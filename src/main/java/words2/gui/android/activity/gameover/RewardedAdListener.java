/*
 * Tracks the rewarded video ad for GameOverActivity: loaded mirrors whether an ad is ready, and
 * showPending lets showRewardedAd ask for display once the next load finishes. Rewards and
 * failures both store a reward amount in preferences and refresh the activity's fragments. The
 * loaded flag is carried through the activity's saved state.
 */
package words2.gui.android.activity.gameover;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;

import commons.android.ad.TimedAdCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import words2.gui.android.Words2Application;

class RewardedAdListener extends TimedAdCallback<GameOverActivity> {

    private AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Not saved with the instance state, so a pending show is lost on recreation.
     */
    private boolean showPending = false;

    RewardedAdListener(GameOverActivity activity) {
        super(activity);
    }

    public boolean isRewardedAdLoaded() {
        return loaded.get();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        super.onRewardedVideoAdOpened();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        loaded.set(true);
        Log.i("AD", "******* LOADED :: " + loaded);
        // A show requested through requestShowOnLoad runs on the next load only.
        if (showPending) {
            showPending = false;
            activity.showRewardedAd();
        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i("AD", "xxxxxx CLOSED");
        loaded.set(false);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        loaded.set(false);
        Log.i("AD", "******* FAILED TO LOAD :: " + loaded);
        // A failed load still stores an amount of 1.
        Words2Application.getPreferences().setRewardAmount(1);
        activity.refreshFragments();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.i("AD", "REWARD! " + reward.getAmount() + " " + reward.getType());
        int amount = reward.getAmount();
        // Amounts below 2 are replaced with 7 before being stored.
        if (amount < 2) {
            amount = 7;
        }
        Words2Application.getPreferences().setRewardAmount(amount);
        loaded.set(false);
        activity.refreshFragments();
    }

    /**
     * Called through TimedAdCallback's scheduling and handled like a failed load: amount 1, not
     * loaded, fragments refreshed.
     */
    @Override
    protected void onScheduledCallback() {
        Log.i("AD", "******* FAILED TO START :: " + loaded);
        Words2Application.getPreferences().setRewardAmount(1);
        loaded.set(false);
        activity.refreshFragments();
    }

    public void restoreState(Bundle savedInstanceState) {
        loaded.set(savedInstanceState.getBoolean("rewardedVideoLoaded", false));
    }

    public void saveState(Bundle bundle) {
        bundle.putBoolean("rewardedVideoLoaded", loaded.get());
    }

    public void requestShowOnLoad() {
        showPending = true;
    }
}
