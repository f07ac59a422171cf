// Stand-in for the ads SDK's start: no ad server here; it starts the SDK internals and reports on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.Kf;

public final class MobileAds {
    private MobileAds() {
    }

    /** May be called from any thread; the listener runs on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Kf.a(context);
        InitializationStatus status = new InitializationStatus();
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
