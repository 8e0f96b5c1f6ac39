package billing.play.iab.util;

/** Stand-in for the in-app billing helper's purchase. */
public class Purchase {
	private final String orderId, signature, originalJson, developerPayload;

	public Purchase(String orderId, String signature, String originalJson, String developerPayload) {
		this.orderId = orderId;
		this.signature = signature;
		this.originalJson = originalJson;
		this.developerPayload = developerPayload;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSignature() {
		return signature;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
