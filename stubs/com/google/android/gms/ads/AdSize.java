// Stand-in for the ads SDK's banner sizes: no ad server here; adaptive heights follow from the width by a fixed rule.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Anchored banner: 15% of the width high, kept between 50 and 90 dp. */
    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, Math.max(50, Math.min(90, Math.round(widthDp * 0.15f))));
    }

    /** Inline banner: half the width high, at least 50 dp, at most maxHeightDp. */
    public static AdSize getInlineAdaptiveBannerAdSize(int widthDp, int maxHeightDp) {
        return new AdSize(widthDp, Math.min(maxHeightDp, Math.max(50, widthDp / 2)));
    }

    /** Inline banner for the current orientation: at most the screen's height. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int widthDp) {
        return getInlineAdaptiveBannerAdSize(widthDp, context.getResources().getConfiguration().screenHeightDp);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
