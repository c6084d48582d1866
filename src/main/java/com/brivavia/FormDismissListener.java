/*
 * Button handler that just dismisses its dialog; onClick leaves the held EnterQuestionActivity
 * alone.
 */
package com.brivavia;

import android.content.DialogInterface;

class FormDismissListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	FormDismissListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
