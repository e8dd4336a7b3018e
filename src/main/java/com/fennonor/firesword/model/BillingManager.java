/*
 * Wraps a Google Play Billing client for subscription purchases, keeps their state in Realm, and
 * reports outcomes to an attached PremiumPlanPagerActivity. The constructor starts the connection,
 * and BillingSetupListener stores the result in responseCode. On OK it calls onBillingReady, which
 * replays owned subscriptions through handlePurchase and posts RestorePurchasesTask to re-check
 * stored purchases. New purchases arrive in onPurchasesUpdated and are verified with the server.
 * They are then acknowledged and passed to verifyAndSavePurchase on the main thread through
 * PurchaseAcknowledgeListener. Messages appear only after setActivity has been called.
 */
package com.fennonor.firesword.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.fennonor.firesword.R;
import com.fennonor.firesword.activity.PremiumPlanPagerActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    String TAG = "BillingManager";
    private Context mContext;
    /**
     * Null until setActivity is called; while null, both message helpers do nothing and
     * queryPurchase takes its error branch.
     */
    private PremiumPlanPagerActivity activity = null;
    private BillingClient billingClient;
    /**
     * Written by both connection listeners; starting at SERVICE_DISCONNECTED keeps isBillingReady
     * false until a setup callback reports OK.
     */
    int responseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    private Boolean isTestMode;

    Realm realm = null;
    /**
     * Main-looper handler used to run acknowledgement follow-ups and the stored-purchase check on
     * the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingManager(Context context, boolean testMode) {
        Log.d(TAG, "enter BillingManager");
        this.mContext = context;
        this.isTestMode = testMode;

        /*
         * Create the billing client; purchase updates are delivered to this listener.
         */
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingSetupListener(this));

        // Shared by checkStoredPurchases, verifyAndSavePurchase and the success and retry
        // callbacks, which reach it through this field; it is closed only in finalize.
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void finalize() {
        if (realm != null) {
            realm.close();
        }
    }

    final void showInfoMessage(int msgId) {
        if (activity != null) {
            activity.showPlanError(msgId);
        }
    }

    final void showErrorMessage(int msgId) {
        if (activity != null) {
            activity.showPlanErrorOrVpnHint(msgId);
        }
    }

    public void setActivity(Activity activity) {
        // Any activity other than a PremiumPlanPagerActivity throws ClassCastException here; null
        // is accepted and detaches message display.
        this.activity = (PremiumPlanPagerActivity)activity;
    }

    /**
     * Called by both listeners after a disconnect; the new BillingReconnectListener only records
     * the response code and never reruns onBillingReady.
     */
    final void reconnectBillingClient() {
        Log.d("TAG", "reconnectBllingClient");
        if (billingClient != null && mContext != null)
            billingClient.startConnection(new BillingReconnectListener(this));
    }

    public boolean areSubscriptionsSupported() {
        int responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    public boolean isBillingReady() {
        return billingClient != null && responseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Handles each cached subscription with isShow false, so verification results stay silent;
     * nothing happens if billing is not ready or the query fails.
     */
    private void restoreSubscriptions() {
        if (isBillingReady()) {
            Purchase.PurchasesResult purchasesSubResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if (purchasesSubResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && !purchasesSubResult.getPurchasesList().isEmpty()) {
                for (Purchase purchase : purchasesSubResult.getPurchasesList()) {
                    handlePurchase(purchase, false);
                }
            }
        }
    }

    /**
     * Both callbacks are no-ops, so the outcome of PurchaseCleanupTransaction is never reported.
     */
    final void checkStoredPurchases() {
        if (realm != null) {
            realm.executeTransactionAsync(new PurchaseCleanupTransaction(this), new NoopCleanupSuccess(this), new IgnoreCleanupError(this));
        }
    }

    public void onBillingReady() {
        restoreSubscriptions();
        mainHandler.post(new RestorePurchasesTask(this));
    }

    /**
     * Runs the restore steps of onBillingReady again, so the purchases held here are current.
     */
    public void refreshData() {
        onBillingReady();
    }

    /**
     * Queries details for subscriptionId plus a fixed second SKU and hands googleToken on to
     * SkuDetailsQueryListener. It needs both billing readiness and an activity; otherwise
     * showErrorMessage(0) is called, which shows nothing when no activity is attached.
     */
    public void queryPurchase(String subscriptionId, String googleToken) {
        Log.d(TAG, "enter queryPurchases, purchaseId = " + subscriptionId + ", mActivity = " + activity);
        if (isBillingReady() && activity != null) {
            Log.d(TAG, "enter queryPurchases222, purchaseId = " + subscriptionId);
            List skuList = new ArrayList<> ();
            skuList.add(subscriptionId);
            skuList.add("Firesword");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsQueryListener(this, subscriptionId, googleToken));
        }
        else {
            showErrorMessage(0);
        }
    }

    public void launchPurchaseFlow(SkuDetails skuDetails, String userEmail) {
        Log.d(TAG, "startPay");
        BillingFlowParams purchaseParams = ((userEmail == null) || userEmail.equals("null")) ?
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build() : BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(userEmail).build();
        int responseCode = billingClient.launchBillingFlow(activity, purchaseParams).getResponseCode();
        Log.d(TAG, "launchBillingFlow result = " + responseCode);
    }

    /**
     * Handles purchase updates delivered by the billing client.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.e(TAG, "onPurchasesUpdated code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
        // OK with a null list falls through to the generic error, as does every code other than OK
        // and USER_CANCELED.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase, true);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            showInfoMessage(R.string.premium_subscription_cancel_hint);
        } else {
            showErrorMessage(R.string.premium_billing_erro_hint);
        }
    }

    /**
     * Only PURCHASED purchases are processed, and pending ones are left alone. A purchase that is
     * already acknowledged is verified but never reaches verifyAndSavePurchase from here. Saving
     * happens only after a new acknowledgement succeeds.
     */
    void handlePurchase(Purchase purchase, boolean isShow) {
        Log.d(TAG, "handlePurchase, isShow = " + isShow);
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Blocking server check that returns true only for status "200".
            if (!FiresswordUtils.verifyPurchase(purchase.getSku(), purchase.getPurchaseToken())) {
                if (isShow) {
                    showErrorMessage(R.string.premium_purchase_check_erro_hint);
                }
            }
            else {
                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new PurchaseAcknowledgeListener(this, purchase, isShow));
                }

                if (isShow) {
                    // Shown as soon as verification passes, before any acknowledgement result
                    // arrives.
                    showInfoMessage(0);
                }
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // Pending purchases are not handled.
        }
    }

    /**
     * On commit, PurchaseSuccessCallback confirms with the server and removes the matching record.
     * On failure, PurchaseRetryErrorCallback does the same through its own transaction.
     */
    final void verifyAndSavePurchase(Purchase purchase, boolean isShow) {
        // save to realm
        realm.executeTransactionAsync(new PurchaseRealmTransaction(this, purchase),
                new PurchaseSuccessCallback(this, purchase, isShow),
                new PurchaseRetryErrorCallback(this, purchase, isShow));
    }

}
