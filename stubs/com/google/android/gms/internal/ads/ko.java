// Stand-in for the ads SDK's internal ad loader: no ad server here; a load succeeds once the SDK started, when online.
package com.google.android.gms.internal.ads;

import adcore.AdType;

import ads.AdLoadListener;
import ads.AdRequestLoader;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;

public final class ko {
    private final Context context;
    private final AdType type;
    private final String requestData;
    private final String tag;

    public ko(Context context, AdType type, String requestData, String tag) {
        this.context = context;
        this.type = type;
        this.requestData = requestData;
        this.tag = tag;
    }

    /** Loads on the calling thread and reports the outcome there. */
    public void b(AdLoadListener listener) {
        LoadAdError error = Kf.app == null ? new LoadAdError("Ads SDK not started") : LoadAdError.ofNetwork(context);
        if (error != null) {
            listener.onAdFailedToLoad(error.getMessage());
            return;
        }
        String info = type + ":" + requestData + ":" + tag;
        listener.onAdLoaded(new AdRequestLoader(() -> info));
    }
}
