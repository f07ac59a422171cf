// Stand-in for the ads SDK's start listener: no ad server here; MobileAds.initialize reports to it.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
