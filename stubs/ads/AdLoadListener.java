// Stand-in for the ads SDK's load listener: no ad server here; the internal loader (ko) reports to it.
package ads;

public interface AdLoadListener {
    void onAdLoaded(AdRequestLoader loader);

    void onAdFailedToLoad(String reason);
}
