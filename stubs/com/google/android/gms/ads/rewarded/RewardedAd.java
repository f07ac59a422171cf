// Stand-in for the ads SDK's rewarded ad: no ad server here; it loads when online and, shown, grants its reward at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers on the main looper: an ad for the unit when online, else the network error. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        LoadAdError error = LoadAdError.ofNetwork(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** An ad shows once: on the main looper it reports the reward, then the dismissal (shown again: a failure). */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        boolean first = !shown;
        shown = true;
        // A toast stands in for the full-screen ad, and the reward and dismissal follow at once,
        // where the real SDK waits for the user to watch and close the ad.
        if (first) {
            Toast.makeText(activity, "Ad " + adUnitId, Toast.LENGTH_SHORT).show();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (first) {
                listener.onUserEarnedReward(new RewardItem());
            }
            if (fullScreenContentCallback == null) {
                return;
            }
            if (first) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            } else {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(AdError.adReused());
            }
        });
    }
}
