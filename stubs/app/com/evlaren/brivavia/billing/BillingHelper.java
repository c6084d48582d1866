// Stand-in for Google Play billing (not available here). It answers unpaid: setup succeeds,
// nothing is owned, every purchase flow fails; querying the store's prices needs the network.
// Callbacks run synchronously on the caller's thread.
// Only a test may mark a product owned (setOwnedForTest).
package com.evlaren.brivavia.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingHelper {

    static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    /** For tests only: the store reports this purchase as owned until cleared or consumed. */
    public static void setOwnedForTest(Purchase purchase) {
        owned.put(purchase.getProductId(), purchase);
    }

    /** For tests only: nothing is owned any more. */
    public static void clearOwnedForTest() {
        owned.clear();
    }

    private final Context context;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    public void startSetup(BillingSetupResponseListener listener) {
        listener.onBillingSetupResponse(new BillingResult(true, "Setup successful"));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> productIds, InventoryListener listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean loaded = !querySkuDetails || (network != null && network.isConnected());
        listener.onInventoryResult(new BillingResult(loaded, loaded ? "Inventory loaded" : "Store unreachable"), loaded ? new InventoryDetails() : null);
    }

    /** Queries the inventory again and hands it to the listener. */
    public void addListener(InventoryListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /** In-app purchase: no payment can be made here, so the flow ends unpaid. */
    public void launchPurchaseFlow(Activity activity, String productId, int requestCode,
            PurchaseResponseListener listener, String payload) {
        listener.onPurchaseResponse(new BillingResult(false, "Billing unavailable"), null);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String productId, int requestCode,
            PurchaseResponseListener listener, String payload) {
        launchPurchaseFlow(activity, productId, requestCode, listener, payload);
    }

    /** No flow is ever left pending, so no activity result is billing's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Uses up an owned in-app product. */
    public void consume(Purchase purchase, BillingListener listener) {
        boolean done = purchase != null && owned.remove(purchase.getProductId()) != null;
        listener.onBillingResult(purchase, new BillingResult(done, done ? "Consumed" : "Item not owned"));
    }

    /** Acknowledges an owned subscription. */
    public void handlePurchase(Purchase purchase, BillingListener listener) {
        boolean done = purchase != null && owned.containsKey(purchase.getProductId());
        listener.onBillingResult(purchase, new BillingResult(done, done ? "Acknowledged" : "Item not owned"));
    }

    public void dispose() {
    }
}
