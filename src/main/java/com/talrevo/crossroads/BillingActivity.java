package com.talrevo.crossroads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.BillingConnectionListener;
import billing.PurchaseQueryParams;
import billing.PurchaseUpdateListener;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;

import java.util.List;

import playservices.PlayServicesAvailability;

import kotlin.text.StringsKt;

/** Base activity that handles in-app billing. */
public abstract class BillingActivity extends CrossroadsBaseActivity implements PurchaseUpdateListener, BillingConnectionListener {

    private BillingClient billingClient;
    private final String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    private final String playStorePackage = "com.android.vending";
    private final String playStoreDetailsUrl = "https://play.google.com/store/apps/details?id=";
    private final String playStoreNotFoundMessage = "Google Play Store not found!";
    private int bannerState;
    public Dialog purchaseDialog;

    public abstract void onPremiumUnlocked();

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.b() == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.b() == 1) {
            Toast.makeText(this, "You have canceled purchase!", Toast.LENGTH_LONG).show();
        } else if (billingResult.b() == 7) {
            Toast.makeText(this, "You already have this item!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "There was an error during process!", Toast.LENGTH_LONG).show();
        }
    }
    private void handlePurchase(Purchase purchase) {
        // Purchase state 1 is purchased, 2 is pending
        if (purchase.b() == 1) {
            queryInAppPurchases();
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.e()) {
                AcknowledgeListener acknowledgePurchaseListener = billingResult -> {};

                AcknowledgeParams acknowledgePurchaseParams =
                        AcknowledgeParams.newBuilder()
                                .setPurchaseToken(purchase.c())
                                .build();
                billingClient.a(acknowledgePurchaseParams, acknowledgePurchaseListener);
            }
        } else if (purchase.b() == 2) {
            Toast.makeText(this, "Your purchase is being processed, please be patient!",
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.b();
        if (responseCode == 0) {
            // The billing client is ready; query existing purchases.
            UvodActivity.Companion.setShowAdsButton(true);
            queryInAppPurchases();
        } else {
            UvodActivity.Companion.setShowAdsButton(false);
            UvodActivity.Companion.setAdsRequested(true);
            onPremiumUnlocked();
        }
    }

    public final void initBillingClient() {
        billingClient = BillingClient.e(getApplicationContext()).b().d(this).a();
        connectBillingClient();
    }
    public final boolean purchaseProduct(String proizvod, Activity activity) {
        List<g_2.b_2> productList = CollectionsKt.listOf(
                g_2.b_2.a()
                        .b(proizvod)
                        .c("inapp")
                        .a());
        g_2.a_2 queryProductDetailsParams = g_2.a()
                        .b(productList);

        if (billingClient != null && billingClient.c()) {
            billingClient.f(queryProductDetailsParams.a(), (billingResult, productDetailsList) -> {
                // Process the result.

                if(billingResult.b() == 0) {
                    getPurchaseDialog().findViewById(R.id.tvConfirm)
                            .setOnClickListener(v -> {
                                getPurchaseDialog().dismiss();
                                List<c_2.b_2> productDetailsParamsList =
                                        CollectionsKt.listOf(
                                                c_2.b_2.a()
                                                        .b((ProductDetails) productDetailsList.get(0))
                                                        .a()
                                        );
                                c_2 params = c_2.a()
                                        .b(productDetailsParamsList)
                                        .a();

                                // Launch the billing flow
                                billingClient.d(activity, params);
                            });
                    ((TextView) getPurchaseDialog().findViewById(R.id.tvConfirm))
                            .setTextColor(ContextCompat
                                    .getColor(activity, R.color.darkGreen));
                    ((ProgressBar) getPurchaseDialog().findViewById(R.id.loadingStatus))
                            .setVisibility(View.GONE);
                } else {
                    Toast.makeText(activity, "Please try again later!", Toast.LENGTH_LONG).show();
                }
            }
            );
            return true;
        } else return false;
    }

    public final void connectBillingClient() {

        // Connect when not yet connected, otherwise refresh the purchases.
        if (billingClient != null && !billingClient.c()) {
            billingClient.h(this);
        } else queryInAppPurchases();
    }

    private void queryInAppPurchases() {
        if (billingClient != null) {
            UvodActivity.Companion.setAdsRequested(true);
            PurchaseQueryParams queryPurchasesParams = PurchaseQueryParams.newBuilder()
                    .setProductType("inapp")
                    .build();
            billingClient.g(queryPurchasesParams, (billingResult, list) -> {
                String result = list.toString();
                // Ads stay enabled unless the list holds the ad-free key and a purchased state
                UvodActivity.Companion.setAdsRequested(!StringsKt.contains(result, getAdFreeKey(), false)
                        || !StringsKt.contains(result,
                        "\"purchaseState\":0", false));
                if (UvodActivity.Companion.getAdsRequested()) {
                    onPremiumUnlocked();
                } else {
                    updateBannerVisibility(false);
                    getEditor().putInt("visinaBannera", 10).apply();
                }

            });
        }
    }

    public final void endBillingConnection() {
        if (billingClient != null)
            billingClient.b();
    }

    public abstract void updateBannerVisibility(boolean vidljiv);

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

    public final int getBannerState() {
        return bannerState;
    }

    @Override
    public void onBillingUiReset() {}
    public final boolean checkPlayServices() {
        PlayServicesAvailability apiAvailability = PlayServicesAvailability.getInstance();
        int resultCode = apiAvailability.checkAvailability(getApplicationContext());
        // 0 means Play services are available
        if (resultCode != 0) {
            if (apiAvailability.isUserResolvable(resultCode) && bannerState == 10) {
                apiAvailability.makeAvailable(this);
            }
            return false;
        }
        return true;
    }

    public final void setPurchaseDialog(Dialog dialog) {
        this.purchaseDialog = dialog;
    }

    public final void setBannerState(int i) {
        this.bannerState = i;
    }
}
