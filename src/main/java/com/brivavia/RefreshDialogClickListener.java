/*
 * Resets the question's image preview on the editor screen, then dismisses the dialog whose button
 * was pressed.
 */
package com.brivavia;

import android.content.DialogInterface;

class RefreshDialogClickListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	RefreshDialogClickListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.resetImagePreview();
		dialog.dismiss();
	}
}
