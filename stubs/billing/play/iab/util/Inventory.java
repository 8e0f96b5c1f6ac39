package billing.play.iab.util;

import java.util.Collection;

/** Stand-in for the in-app billing helper's inventory: the owned purchases. */
public class Inventory {
	private final Collection<Purchase> purchases;

	Inventory(Collection<Purchase> purchases) {
		this.purchases = purchases;
	}

	public Collection<Purchase> getAllPurchases() {
		return purchases;
	}
}
