// Stand-in for the ads SDK's ad info source: no ad server here; it tells what a load brought.
package adinternal;

public interface AdInfoSource {
    String getAdInfo();
}
