package billing.play.iab.util;

/** Stand-in for the in-app billing helper's listener. */
public interface InventoryFinishedListener {
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
