/*
 * Dialog button listener that does nothing, so the press only closes the dialog.
 */
package com.calvora.sdk.context.payment;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
