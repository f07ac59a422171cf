/*
 * Starts ad loads and reports to an AdLoadListener. loadAdInternal calls Kf.a with the context,
 * then checks two flags. When both are true it queues an AdLoadTask on the background executor;
 * otherwise it makes the same ko call inline on the calling thread. Both paths hand the listener
 * to b with identical arguments. The instance side only relays getAdInfo to the AdInfoSource given
 * at construction.
 */
package ads;

import adcore.AdRequestOptions;
import adcore.AdType;

import adinternal.AdFlags;
import adinternal.AdInfoSource;

import adutil.AdExecutors;

import android.content.Context;

import com.google.android.gms.internal.ads.Kf;
import com.google.android.gms.internal.ads.Kg;
import com.google.android.gms.internal.ads.ko;

public class AdRequestLoader {

    private final AdInfoSource adSource;

    public AdRequestLoader(AdInfoSource adInfoSource) {
        adSource = adInfoSource;
    }

    /**
     * Loads an ad and reports the outcome to the given listener.
     */
    public static void load(Context context, AdType request, AdRequestOptions requestOptions,
                            final AdLoadListener loader) {
        // The public path always passes a null label, so the tag reaching ko is null.
        loadAdInternal(context, request, requestOptions, null, loader);
    }

    private static void loadAdInternal(Context context, AdType request,
                                       AdRequestOptions requestOptions, String label, final AdLoadListener loader) {
        Kf.a(context);
        // Load on a background executor when both flags allow it
        if (((Boolean)Kg.j.e()).booleanValue() && ((Boolean)AdFlags.reader().read(Kf.xb)).booleanValue()) {
            AdExecutors.background.execute(new AdLoadTask(context, request, requestOptions, label, loader));
            return;
        }
        // Runs when either flag is false; it mirrors AdLoadTask.run but blocks the caller until b
        // returns.
        new ko(context, request, requestOptions == null ? null : requestOptions.getRequestData(),
                label).b(loader);
    }

    /**
     * Returns the string held by the ad info source.
     */
    public String getAdInfo() {
        return this.adSource.getAdInfo();
    }

}
