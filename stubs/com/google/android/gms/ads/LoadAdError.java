// Stand-in for the ads SDK's load error: no ad server here, so a load fails only for want of a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Why an ad did not load. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** Null when the device has an active, connected network, else the network error. */
    @SuppressWarnings("deprecation")
    public static LoadAdError ofNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Being offline is the only failure here, where real loads can also fail when no ad fills
        // the request.
        return info != null && info.isConnected() ? null : new LoadAdError("No active network");
    }
}
