/*
 * Runnable that moves one ad load off the calling thread: the constructor keeps every argument in
 * public fields, and run later builds a ko from them and calls b with the stored callback.
 */
package ads;

import adcore.AdRequestOptions;
import adcore.AdType;

import android.content.Context;

import com.google.android.gms.internal.ads.ko;

/**
 * A background task for loading ads.
 */
public final class AdLoadTask implements Runnable {

    public final Context context;
    public final AdType request;
    public final AdRequestOptions adConfig;
    public final String tag;
    public final AdLoadListener callback;

    public AdLoadTask(Context context, AdType request,
                      AdRequestOptions adConfig, String tag, AdLoadListener callback) {
        this.context = context;
        this.request = request;
        this.adConfig = adConfig;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null adConfig becomes null request data instead of being dereferenced.
        new ko(context, request, adConfig == null ? null : adConfig.getRequestData(), tag).b(callback);
    }
}
