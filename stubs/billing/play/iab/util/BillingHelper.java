package billing.play.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play in-app billing helper (a billing service, not rebuilt). It never
 * takes money: every purchase flow answers unpaid. A purchase is owned only when a test records it.
 */
public class BillingHelper {
	private final List<Purchase> owned = new ArrayList<Purchase>();
	private boolean disposed;

	public BillingHelper(Context context, String publicKey) {
	}

	public void startSetup(SetupFinishedListener listener) {
		if (!disposed) {
			listener.onIabSetupFinished(new BillingResult(true));
		}
	}

	public void launchPurchaseFlow(Activity activity, String sku, String itemType,
			PurchaseFinishedListener listener, String payload) {
		if (!disposed) {
			Log.i("BillingHelper", "purchase " + sku + " (" + itemType + ") payload " + payload + ": unpaid");
			listener.onIabPurchaseFinished(new BillingResult(false), null);
		}
	}

	/** Whether this was the result of a purchase screen: the stand-in opens none. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(InventoryFinishedListener listener) {
		if (!disposed) {
			listener.onQueryInventoryFinished(new BillingResult(true),
					new Inventory(new ArrayList<Purchase>(owned)));
		}
	}

	public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
		if (!disposed) {
			listener.onConsumeFinished(purchase, new BillingResult(owned.remove(purchase)));
		}
	}

	public void dispose() {
		disposed = true;
	}

	/** For tests alone: records a purchase as owned. */
	public void recordPurchase(Purchase purchase) {
		owned.add(purchase);
	}
}
