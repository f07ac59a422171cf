// Stand-in for Play Billing's connection listener: no Play Store here; BillingClient.h reports to it.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingConnectionListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingUiReset();
}
