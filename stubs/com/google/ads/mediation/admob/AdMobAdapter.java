// Stand-in for the AdMob mediation adapter: no ad network here; it only names whose extras a request carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
