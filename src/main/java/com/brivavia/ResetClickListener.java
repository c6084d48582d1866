/*
 * Button handler that opens the folder picker on the question editor, then closes the dialog that
 * offered it.
 */
package com.brivavia;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	ResetClickListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		activity.openFolderPicker();
		dialog.dismiss();
	}
}
