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
    private final AtomicInteger failureCount = new AtomicInteger(0);

    private final AdController adController;
    private final Callback<com.google.android.gms.ads.reward.b> rewardListener;

    private boolean loading;
    private boolean showRequested = false;
    private int rewardAmount;
    private com.google.android.gms.ads.reward.b pendingReward;

    public RewardedAdHelper(final T activity, final AdController adController, final Callback<com.google.android.gms.ads.reward.b> rewardListener) {
        super(activity);
        this.adController = adController;
        loading = false;

        this.rewardListener = rewardListener;
    }

    @Override
    public void B0(int errorCode) {
        loading = false;
        loaded.set(false);
        Log.i("AD", "******* FAILED TO LOAD :: " + loaded);

        // after repeated failures the reward is handed out without an ad
        if (failureCount.incrementAndGet() > 2) deliverReward();
    }

    @Override
    public void K0() {
        Log.i("AD", "xxxxxx CLOSED");
        loaded.set(false);
        showRequested = false;
    }

    @Override
    public void L() {
        super.L();
    }

    @Override
    public void M0() {

    }

    @Override
    public void U0() {
        loading = false;
        loaded.set(true);
        Log.i("AD", "******* LOADED :: " + loaded);

        if (showRequested) adController.showAd();
    }

    @Override
    public final void V0(final com.google.android.gms.ads.reward.b reward) {
        Log.i("AD", "REWARD! " + reward.a0() + " " + reward.r());
        loaded.set(false);
        rewardListener.invoke(reward);
    }

    @Override
    protected void onAdFailedToStart() {
        Log.i("AD", "******* FAILED TO START :: " + loaded);
        loaded.set(false);
        if (failureCount.incrementAndGet() > 2) deliverReward();
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public void requestAd() {
        loading = true;
        adController.loadAd();
    }

    public void showAd() {
        if (isLoaded()) {
            adController.showAd();
        } else {
            showRequested = true;
            if (!loading) requestAd();
        }
    }

    public void setPendingReward(final int rewardAmount, final com.google.android.gms.ads.reward.b reward) {
        this.rewardAmount = rewardAmount;
        this.pendingReward = reward;
    }

    protected void deliverReward() {
        if (rewardAmount != -1)
            adController.loadInterstitial(rewardAmount, 0);
        rewardListener.invoke(pendingReward);
    }
}
