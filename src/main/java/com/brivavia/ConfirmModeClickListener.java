/*
 * Marks the quiz logo as changed and not removed, or the background image when pickingQuizLogo is
 * false. It then opens the image picker dialog and dismisses this one.
 */
package com.brivavia;

import android.content.DialogInterface;

class ConfirmModeClickListener implements DialogInterface.OnClickListener {
final CreateQuizActivity activity;

	ConfirmModeClickListener (CreateQuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		if (activity.pickingQuizLogo) {
			activity.quizLogoChanged = true;
			activity.quizLogoRemoved = false;
		}
		else {
//Background image needs to be changed
			activity.backgroundImageChanged = true;
			activity.backgroundImageRemoved = false;
		}

		activity.showImagePickerDialog();
		dialog.dismiss();
	}
}
