// Stand-in for the ads SDK's start outcome: no ad server here, and no mediation adapters, so it holds nothing more.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
