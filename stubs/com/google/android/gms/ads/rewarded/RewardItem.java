// Stand-in for the ads SDK's reward: no ad server here; the reward a shown ad grants.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    RewardItem() {
    }
}
