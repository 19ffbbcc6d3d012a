/*
 * Manages a rewarded video ad for an activity through the ad controller. requestAd starts a load,
 * showAd shows a loaded ad or queues a show for when the load finishes, and onRewarded passes the
 * earned reward to the listener. Failed loads and start timeouts share one failure counter; from
 * the third failure on, each failure delivers the stored pending reward without an ad.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import commons.android.ad.AdController;
import commons.android.ad.TimedAdCallback;
import javase.common.util.Callback;

public class RewardedAdHelper<T extends Activity> extends TimedAdCallback<T> {
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Counts load failures and start timeouts together for the life of this helper.
     */
    private final AtomicInteger failureCount = new AtomicInteger(0);

    private final AdController adController;
    private final Callback<com.google.android.gms.ads.reward.RewardItem> rewardListener;

    /**
     * loading stops showAd from starting a second load, and showRequested makes the next
     * successful load show the ad at once.
     */
    private boolean loading;
    private boolean showRequested = false;
    private int interstitialAdId;
    private com.google.android.gms.ads.reward.RewardItem pendingReward;

    public RewardedAdHelper(final T activity, final AdController adController, final Callback<com.google.android.gms.ads.reward.RewardItem> rewardListener) {
        super(activity);
        this.adController = adController;
        loading = false;

        this.rewardListener = rewardListener;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        loading = false;
        loaded.set(false);
        Log.i("AD", "******* FAILED TO LOAD :: " + loaded);

        // after repeated failures the reward is handed out without an ad
        if (failureCount.incrementAndGet() > 2) deliverReward();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i("AD", "xxxxxx CLOSED");
        loaded.set(false);
        showRequested = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        super.onRewardedVideoAdOpened();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        loading = false;
        loaded.set(true);
        Log.i("AD", "******* LOADED :: " + loaded);

        // Honours a show that showAd queued during loading. showRequested is cleared only when an
        // ad closes.
        if (showRequested) adController.showRewardedAd();
    }

    @Override
    public final void onRewarded(final com.google.android.gms.ads.reward.RewardItem reward) {
        Log.i("AD", "REWARD! " + reward.getAmount() + " " + reward.getType());
        loaded.set(false);
        rewardListener.invoke(reward);
    }

    @Override
    protected void onScheduledCallback() {
        // Fires when the timed callback elapses and is treated as the ad failing to start, so it
        // counts toward the same failure limit as failed loads.
        Log.i("AD", "******* FAILED TO START :: " + loaded);
        loaded.set(false);
        if (failureCount.incrementAndGet() > 2) deliverReward();
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public void requestAd() {
        loading = true;
        adController.loadRewardedAd();
    }

    public void showAd() {
        if (isLoaded()) {
            adController.showRewardedAd();
        } else {
            showRequested = true;
            // A load already in progress is not restarted.
            if (!loading) requestAd();
        }
    }

    /**
     * Sets what deliverReward hands out and which interstitial it loads alongside; an id of −1
     * means none is loaded.
     */
    public void setPendingReward(final int interstitialAdId, final com.google.android.gms.ads.reward.RewardItem reward) {
        this.interstitialAdId = interstitialAdId;
        this.pendingReward = reward;
    }

    protected void deliverReward() {
        if (interstitialAdId != -1)
            adController.loadInterstitial(interstitialAdId, 0);
        // pendingReward is null unless setPendingReward was called first.
        rewardListener.invoke(pendingReward);
    }
}
