/*
 * Ties Google Play Billing to the app's ad state. initBillingClient builds the client with this
 * activity as both the purchase listener and the connection listener, then connects it.
 * onBillingSetupFinished either queries owned in-app purchases or, when billing is unavailable,
 * hides the remove-ads button and starts ads. queryInAppPurchases sets UvodActivity's shared
 * adsRequested flag and then either calls initializeAds or hides the remove-ads option.
 * purchaseProduct fetches product details and wires the purchase dialog's confirm button to launch
 * the billing flow; results return through onPurchasesUpdated, which acknowledges completed
 * purchases.
 */
package com.talrevo.crossroads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.text.StringsKt;

/** Base activity that handles in-app billing. */
public abstract class BillingActivity extends CrossroadsBaseActivity implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Null until initBillingClient runs; connectBillingClient, purchaseProduct,
     * queryInAppPurchases and endBillingConnection all test for null before using it.
     */
    private BillingClient billingClient;
    private final String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    private final String playStorePackage = "com.android.vending";
    private final String playStoreDetailsUrl = "https://play.google.com/store/apps/details?id=";
    private final String playStoreNotFoundMessage = "Google Play Store not found!";
    /**
     * Read only by checkPlayServices; subclasses set it through setLaunchCount.
     */
    private int launchCount;
    /**
     * Must be set through setPurchaseDialog before a product details reply arrives, because the
     * reply looks up tvConfirm and loadingStatus in it.
     */
    public Dialog purchaseDialog;

    public abstract void initializeAds();

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Codes are BillingResponseCode values: 0 is OK, 1 is user canceled, 7 is item already
        // owned. An OK result with a null list falls through to the generic error toast.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == 1) {
            Toast.makeText(this, "You have canceled purchase!", Toast.LENGTH_LONG).show();
        } else if (billingResult.getResponseCode() == 7) {
            Toast.makeText(this, "You already have this item!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "There was an error during process!", Toast.LENGTH_LONG).show();
        }
    }
    private void handlePurchase(Purchase purchase) {
        // Purchase state 1 is purchased, 2 is pending
        if (purchase.getPurchaseState() == 1) {
            // Re-queries all owned purchases, so the ad flag is recomputed from the store's full
            // list rather than from this single purchase.
            queryInAppPurchases();
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseResponseListener acknowledgePurchaseListener = billingResult -> {};

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseListener);
            }
        } else if (purchase.getPurchaseState() == 2) {
            // Any other state is ignored without a message.
            Toast.makeText(this, "Your purchase is being processed, please be patient!",
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            // The billing client is ready; query existing purchases.
            UvodActivity.Companion.setShowAdsButton(true);
            queryInAppPurchases();
        } else {
            // Without billing nothing can be bought, so the button is hidden and ads start at
            // once.
            UvodActivity.Companion.setShowAdsButton(false);
            UvodActivity.Companion.setAdsRequested(true);
            initializeAds();
        }
    }

    public final void initBillingClient() {
        // setListener(this) routes purchase updates, including those from flows launched by
        // purchaseProduct, to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().setListener(this).build();
        connectBillingClient();
    }
    /**
     * Returns false without sending any request when the client is missing or not connected. True
     * only means the details query was sent, not that anything was bought. The id is queried as an
     * in-app product, matching the type used in queryInAppPurchases.
     */
    public final boolean purchaseProduct(String proizvod, Activity activity) {
        List<QueryProductDetailsParams.Product> productList = CollectionsKt.listOf(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(proizvod)
                        .setProductType("inapp")
                        .build());
        QueryProductDetailsParams.Builder queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList);

        if (billingClient != null && billingClient.isReady()) {
            billingClient.queryProductDetailsAsync(queryProductDetailsParams.build(), (billingResult, productDetailsList) -> {
                // Process the result.

                if(billingResult.getResponseCode() == 0) {
                    // The confirm button is wired, turned green and revealed by hiding the loading
                    // spinner only after an OK details reply.
                    getPurchaseDialog().findViewById(R.id.tvConfirm)
                            .setOnClickListener(v -> {
                                getPurchaseDialog().dismiss();
                                // Only the first returned product is used, since the query asked
                                // for a single id.
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                        CollectionsKt.listOf(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(productDetailsList.get(0))
                                                        .build()
                                        );
                                BillingFlowParams params = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                // Launch the billing flow
                                billingClient.launchBillingFlow(activity, params);
                            });
                    ((TextView) getPurchaseDialog().findViewById(R.id.tvConfirm))
                            .setTextColor(ContextCompat
                                    .getColor(activity, R.color.darkGreen));
                    ((ProgressBar) getPurchaseDialog().findViewById(R.id.loadingStatus))
                            .setVisibility(View.GONE);
                } else {
                    // A failed details reply only shows a toast; the dialog is left unchanged.
                    Toast.makeText(activity, "Please try again later!", Toast.LENGTH_LONG).show();
                }
            }
            );
            return true;
        } else return false;
    }

    public final void connectBillingClient() {

        // Connect when not yet connected, otherwise refresh the purchases.
        if (billingClient != null && !billingClient.isReady()) {
            // The result arrives in onBillingSetupFinished, which runs the purchase query on
            // success.
            billingClient.startConnection(this);
        } else queryInAppPurchases();
    }

    private void queryInAppPurchases() {
        if (billingClient != null) {
            // Set before the async query, so until the reply arrives the user counts as having
            // ads.
            UvodActivity.Companion.setAdsRequested(true);
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType("inapp")
                    .build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
                // The check is a substring search on the list's string form. For example, text
                // containing getAdFreeKey() and "purchaseState":0 sets the flag false, while a
                // missing key or a different state value keeps it true.
                String result = list.toString();
                // Ads stay enabled unless the list holds the ad-free key and a purchased state
                UvodActivity.Companion.setAdsRequested(!StringsKt.contains(result, getAdFreeKey(), false)
                        || !StringsKt.contains(result,
                        "\"purchaseState\":0", false));
                if (UvodActivity.Companion.getAdsRequested()) {
                    initializeAds();
                } else {
                    updateRemoveAdsButton(false);
                    // With ads off, visinaBannera is stored as 10.
                    getEditor().putInt("visinaBannera", 10).apply();
                }

            });
        }
    }

    public final void endBillingConnection() {
        // Does nothing before initBillingClient has built a client.
        if (billingClient != null)
            billingClient.endConnection();
    }

    public abstract void updateRemoveAdsButton(boolean vidljiv);

    public final String getPlayStoreDetailsUrl() {
        return playStoreDetailsUrl;
    }

    public final String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public final Dialog getPurchaseDialog() {
        return purchaseDialog;
    }

    public final String getPlayStoreNotFoundMessage() {
        return playStoreNotFoundMessage;
    }

    public final String getPlayStorePackage() {
        return playStorePackage;
    }

    public final int getLaunchCount() {
        return launchCount;
    }

    @Override
    public void onBillingServiceDisconnected() {}
    /**
     * Returns true only when the availability code is 0, and false for every other code.
     */
    public final boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(getApplicationContext());
        // 0 means Play services are available
        if (resultCode != 0) {
            // The resolution prompt appears only for user-resolvable errors when launchCount is
            // exactly 10, not at 9 or 11; false is returned either way.
            if (apiAvailability.isUserResolvableError(resultCode) && launchCount == 10) {
                apiAvailability.makeGooglePlayServicesAvailable(this);
            }
            return false;
        }
        return true;
    }

    public final void setPurchaseDialog(Dialog dialog) {
        this.purchaseDialog = dialog;
    }

    public final void setLaunchCount(int i) {
        this.launchCount = i;
    }
}
