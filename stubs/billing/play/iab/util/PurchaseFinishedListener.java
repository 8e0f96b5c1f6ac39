package billing.play.iab.util;

/** Stand-in for the in-app billing helper's listener. */
public interface PurchaseFinishedListener {
	void onIabPurchaseFinished(BillingResult result, Purchase info);
}
