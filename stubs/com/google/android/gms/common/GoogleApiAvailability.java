// Stand-in for the Play services availability check: no Play services here; it asks the package manager for the app.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static final String PACKAGE = "com.google.android.gms";

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 when the Play services package is installed, else 1 (missing). */
    public int isGooglePlayServicesAvailable(Context context) {
        // Only checks that the package is installed, so this stub never returns 2 (out of date) or
        // 3 (disabled). Play services also checks the installed version and whether the app is
        // enabled.
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** Missing (1), out of date (2) or disabled (3): the user can fix it from the store. */
    public boolean isUserResolvableError(int code) {
        return code >= 1 && code <= 3;
    }

    /** Opens the store page of Play services (the web page when there is no store app). */
    public void makeGooglePlayServicesAvailable(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE)));
        }
    }
}
