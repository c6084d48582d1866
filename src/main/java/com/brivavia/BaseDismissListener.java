/*
 * Dialog button handler that only dismisses its dialog; onClick does not use the BaseActivity it
 * holds.
 */
package com.brivavia;

import android.content.DialogInterface;

class BaseDismissListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	BaseDismissListener (final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
