// Stand-in for the ads SDK's interstitial: no ad server here; it loads when online and shows as a toast the user closes at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers on the main looper: an ad for the unit when online, else the network error. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        LoadAdError error = LoadAdError.ofNetwork(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** An ad shows once; its dismissal (or failure, when shown again) is reported on the main looper. */
    public void show(Activity activity) {
        boolean first = !shown;
        shown = true;
        if (first) {
            // A toast stands in for the real full-screen ad, and the dismissal comes at once
            // rather than when the user closes the ad.
            Toast.makeText(activity, "Ad " + adUnitId, Toast.LENGTH_SHORT).show();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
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
