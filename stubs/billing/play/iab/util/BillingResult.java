package billing.play.iab.util;

/** Stand-in for the in-app billing helper's result. */
public class BillingResult {
	private final boolean success;

	BillingResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
