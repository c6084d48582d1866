/*
 * Marks the question image as changed before opening the image picker, then closes the dialog that
 * offered the choice.
 */
package com.brivavia;

import android.content.DialogInterface;

class ModeEnableClickListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	ModeEnableClickListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		activity.imageChanged = true;
		activity.showImagePicker();
		dialog.dismiss();
	}
}
