// Stand-in for the ads SDK's ad formats: no ad server here; the kind of ad a load asks for.
package adcore;

public enum AdType {
    BANNER, INTERSTITIAL, REWARDED
}
