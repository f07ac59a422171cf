// Stand-in for the ads SDK's ad request: no ad server here; it carries the network extras to the ad view.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRequest {
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    /** The extras as " key=value" words, e.g. " collapsible=top". */
    @SuppressWarnings("deprecation")
    String extrasText() {
        StringBuilder text = new StringBuilder();
        for (Bundle bundle : extras.values()) {
            for (String key : bundle.keySet()) {
                text.append(' ').append(key).append('=').append(bundle.get(key));
            }
        }
        return text.toString();
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> extras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashMap<>(extras));
        }
    }
}
