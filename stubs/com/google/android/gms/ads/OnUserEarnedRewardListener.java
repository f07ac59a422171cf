// Stand-in for the ads SDK's reward listener: no ad server here; a shown rewarded ad reports the reward to it.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
