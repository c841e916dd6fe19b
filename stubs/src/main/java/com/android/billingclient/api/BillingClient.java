// Stand-in for Google Play in-app billing: no store here, so every purchase answers unpaid.
// Only a test's own call to setPaidForTest makes purchases answer paid.
package com.android.billingclient.api;

public class BillingClient {
	private static boolean paid = false;

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	/** Returns whether the product was paid for. */
	public boolean purchase(String productId) {
		return paid;
	}
}
