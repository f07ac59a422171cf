// Stand-in for Play Billing's acknowledge listener: no Play Store here; BillingClient.a reports to it.
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeListener {
    void onAcknowledged(BillingResult result);
}
