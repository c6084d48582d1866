/*
 * Button handler that closes the dialog it was clicked in, whatever button index it receives; it
 * keeps a reference to its activity.
 */
package com.brivavia;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog.
 */
class InputErrorDismissListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	InputErrorDismissListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
