/*
 * Closes the dialog on click; the stored EnterQuestionActivity is kept, but onClick does not touch
 * it.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	CancelDismissListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
