package billing.play.iab.util;

/** Stand-in for the in-app billing helper's listener. */
public interface SetupFinishedListener {
	void onIabSetupFinished(BillingResult result);
}
