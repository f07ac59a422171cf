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

    public AdLoadTask(Context context1, AdType request1,
                      AdRequestOptions adConfig1, String tag1, AdLoadListener callback1) {
        context = context1;
        request = request1;
        adConfig = adConfig1;
        tag = tag1;
        callback = callback1;
    }

    @Override
    public final void run() {
        new ko(context, request, adConfig == null ? null : adConfig.getRequestData(), tag).b(callback);
    }
}
