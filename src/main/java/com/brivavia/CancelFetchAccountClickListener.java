/*
 * Handles the Cancel button of the timeout retry dialog by closing the dialog and starting no
 * further request.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelFetchAccountClickListener implements
		DialogInterface.OnClickListener {

	@SuppressWarnings("unused")
	final FetchAccountTask task;

	CancelFetchAccountClickListener(FetchAccountTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();

	}
}
