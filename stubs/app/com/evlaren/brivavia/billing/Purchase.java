// Stand-in for Google Play billing (not available here): an owned product. The stand-in never
// creates one; only a test makes one and hands it to BillingHelper.setOwnedForTest.
package com.evlaren.brivavia.billing;

public class Purchase {
    private final String productId;
    private final String purchaseData;
    private final String orderInfo;
    private final String payload;

    public Purchase(String productId, String purchaseData, String orderInfo, String payload) {
        this.productId = productId;
        this.purchaseData = purchaseData;
        this.orderInfo = orderInfo;
        this.payload = payload;
    }

    public String getProductId() {
        return productId;
    }

    /** The purchase JSON (orderId, purchaseTime, ...). */
    public String getPurchaseData() {
        return purchaseData;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    /** The payload given when the purchase flow was launched (the user name). */
    public String getPayload() {
        return payload;
    }
}
