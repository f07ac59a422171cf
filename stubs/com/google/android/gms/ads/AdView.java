// Stand-in for the ads SDK's banner view: no ad server here; it shows "Ad" and its unit, or why the load failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The real AdView is a ViewGroup that hosts the ad's views; this one is a TextView that shows a
 * line of text.
 */
public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;
    private int heightPx = -1;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Takes the size's height, then shows the ad (online) or the error on the main looper. */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd");
        }
        heightPx = adSize.getHeightInPixels(getContext());
        requestLayout();
        LoadAdError error = LoadAdError.ofNetwork(getContext());
        String text = "Ad " + adUnitId + " " + adSize + (error == null ? request.extrasText() : ": " + error.getMessage());
        new Handler(Looper.getMainLooper()).post(() -> setText(text));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightPx < 0 ? heightSpec : MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY));
    }
}
