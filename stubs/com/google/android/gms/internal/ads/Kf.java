// Stand-in for the ads SDK's internal start and flag keys: no ad server here; it marks the SDK started.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Kf {
    /** Key of the flag that lets loads run on the background executor. */
    public static final String xb = "gads:load_in_background";

    /** The application, once the SDK has started; loads need it. */
    static volatile Context app;

    private Kf() {
    }

    public static void a(Context context) {
        if (app == null) {
            Context application = context.getApplicationContext();
            app = application != null ? application : context;
        }
    }
}
