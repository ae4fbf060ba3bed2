/*
 * Single-method callback that hands a string result to its implementer.
 */
package com.calvora.sdk.context.accountlist;

public interface Callback {

	public void onResult(String result);

}
