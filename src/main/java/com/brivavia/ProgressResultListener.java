package com.brivavia;

class ProgressResultListener implements com.evlaren.brivavia.billing.BillingSetupResponseListener {
final BaseActivity activity;

	ProgressResultListener (final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBillingSetupResponse (final com.evlaren.brivavia.billing.BillingResult result) {
		// Purchases are restored only after billing setup succeeds; a failed setup goes on to the screen the login was for.
		if (result.isSuccess()) {
			activity.restorePurchases();
		} else {
			activity.goToAccountOrPrivate();
		}
	}
}
