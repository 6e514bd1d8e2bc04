/*
 * Keeps one BillingClient, with this object registered as its purchase listener.
 * setupBillingClient connects the client and then queries the purchases the user already owns,
 * both in-app items and subscriptions. Each set goes to an optional listener, and the combined
 * answer is stored as the paid flag. The purchase methods need a ready client; without one they
 * only show a toast. New purchases arrive in onPurchasesUpdated. endConnection drops the client,
 * so setupBillingClient must run again before purchases work.
 */
package com.velvirel.speechToText.tasks.functionalTasks;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.velvirel.speechToText.R;
import com.velvirel.speechToText.constants.Constants;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.IAPTrackingTasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Talks to the store through the billing library: fetches existing purchases, launches new ones
 * and records in IAPTrackingTasks whether the user has premium.
 */
public class IAPBillingTasks implements PurchasesUpdatedListener {

    private Activity activity;
    private IAPTrackingTasks iapTrackingTasks;
    /**
     * Null before setupBillingClient and after endConnection. launchPurchase and
     * onPurchasesUpdated both check for this.
     */
    private BillingClient billingClient;
    private OnExistingPurchaseFetchListener onExistingPurchaseFetchListener;

    public IAPBillingTasks(Activity activity, IAPTrackingTasks iapTrackingTasks) {
        this.activity = activity;
        this.iapTrackingTasks = iapTrackingTasks;
    }

    public void setOnExistingPurchaseFetchListener(OnExistingPurchaseFetchListener listener) {
        this.onExistingPurchaseFetchListener = listener;
    }

    /**
     * Connects to the store; once connected, the existing purchases are fetched.
     */
    public void setupBillingClient() {
        // The existing client is reused; a new one is built only when none exists, for example
        // after endConnection.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }
        // A connected client skips startConnection and fetches at once.
        if (billingClient.isReady()) {
            fetchExistingPurchases();
            return;
        }
        // Purchases are fetched only after a setup that returns OK. Any other response leaves the
        // stored paid flag unchanged.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    fetchExistingPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Both answers are needed before the paid flag changes, so a failed query leaves it as it was.
     */
    private void fetchExistingPurchases() {
        // Kept in a local so both callbacks use this client even if endConnection clears the field
        // in the meantime.
        BillingClient client = billingClient;
        // The subscription query starts inside the in-app callback. That way both result codes and
        // both sets are in scope when the flag is decided.
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (lifetimeResult, lifetimePurchases) -> {
            Set<Purchase> lifetime = purchased(lifetimePurchases);
            if (onExistingPurchaseFetchListener != null) {
                onExistingPurchaseFetchListener.onExistingLifetimePurchaseFetched(lifetime);
            }
            client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subscriptionResult, subscriptionPurchases) -> {
                Set<Purchase> subscriptions = purchased(subscriptionPurchases);
                if (onExistingPurchaseFetchListener != null) {
                    onExistingPurchaseFetchListener.onExistingSubscriptionFetched(subscriptions);
                }
                if (lifetimeResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Any purchased item in either set makes the user paid. Two successful but
                    // empty answers set the flag back to false.
                    iapTrackingTasks.setPaidUser(!lifetime.isEmpty() || !subscriptions.isEmpty());
                }
            });
        });
    }

    /**
     * Only PURCHASED entries are kept, so pending purchases never count. A null list gives an
     * empty set.
     */
    private Set<Purchase> purchased(List<Purchase> purchases) {
        Set<Purchase> result = new HashSet<>();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    result.add(purchase);
                }
            }
        }
        return result;
    }

    public void purchaseLifetime() {
        launchPurchase(Constants.LIFETIME_PRODUCT_ID, BillingClient.SkuType.INAPP);
    }

    public void purchaseSubscription() {
        launchPurchase(Constants.SUBSCRIPTION_PRODUCT_ID, BillingClient.SkuType.SUBS);
    }

    private void launchPurchase(String productId, String skuType) {
        // Without a connected client no store call is made; only the toast appears.
        if (billingClient == null || !billingClient.isReady()) {
            showBillingUnavailable();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(productId)).setType(skuType).build();
        BillingClient client = billingClient;
        // Only one product id is requested, so the first SkuDetails is the one used to launch the
        // flow.
        client.querySkuDetailsAsync(params, (billingResult, skuDetails) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetails != null && !skuDetails.isEmpty()) {
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0)).build());
            } else {
                // Posted through runOnUiThread so the toast is shown on the main thread.
                activity.runOnUiThread(this::showBillingUnavailable);
            }
        });
    }

    private void showBillingUnavailable() {
        Toast.makeText(activity, activity.getString(R.string.billing_unavailable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow changes neither the flag nor the acknowledgement state.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // A toast is shown for each purchased item; pending ones never reach this loop.
        for (Purchase purchase : purchased(purchases)) {
            iapTrackingTasks.setPaidUser(true);
            Toast.makeText(activity, activity.getString(R.string.purchase_successful), Toast.LENGTH_SHORT).show();
            // Acknowledgement is sent only while the client is ready, and the empty callback
            // ignores its result.
            if (!purchase.isAcknowledged() && billingClient != null && billingClient.isReady()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
            }
        }
    }

    /**
     * Both methods are called even when their query failed; in that case the set they receive may
     * be empty.
     */
    public interface OnExistingPurchaseFetchListener {
        void onExistingLifetimePurchaseFetched(Set<Purchase> purchaseList);

        void onExistingSubscriptionFetched(Set<Purchase> purchaseList);
    }
}
