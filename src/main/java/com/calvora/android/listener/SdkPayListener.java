/*
 * Callbacks for a payment finishing or being left, each given the product and order IDs.
 */
package com.calvora.android.listener;

public interface SdkPayListener {

	public void onPayComplete(String productId, String orderId);

	public void onPayExit(String productId, String orderId);
}
