// Stand-in for the ads SDK's full-screen ad callback: no ad server here; shown ads report to it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** The user closed the ad. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The ad could not be shown (it was shown already). */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
