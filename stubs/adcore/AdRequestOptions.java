// Stand-in for the ads SDK's request options: no ad server here; it carries the request data a load sends.
package adcore;

public final class AdRequestOptions {
    private final String requestData;

    public AdRequestOptions(String requestData) {
        this.requestData = requestData;
    }

    public String getRequestData() {
        return requestData;
    }
}
