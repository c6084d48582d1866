/*
 * Dialog button handler with an empty onClick, so pressing the button only triggers the dialog's
 * own behavior.
 */
package com.brivavia;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	NoOpClickListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
	}
}
