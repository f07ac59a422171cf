// Stand-in for the ads SDK's reward: no ad server here; one unit of the ad unit's reward.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    public final String type;
    public final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
