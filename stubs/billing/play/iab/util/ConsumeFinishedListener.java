package billing.play.iab.util;

/** Stand-in for the in-app billing helper's listener. */
public interface ConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
