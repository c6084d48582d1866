/*
 * Neutral-button handler for the next-button alert; it only dismisses the dialog and never reads
 * its owner.
 */
package com.brivavia;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
final NextButtonClickListener owner;

	AlertDismissListener (NextButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
