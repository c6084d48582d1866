/*
 * Clears the chosen image and marks it as removed rather than changed, then closes the dialog.
 * When pickingQuizLogo is set this applies to the quiz logo, otherwise to the background image.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelModeClickListener implements DialogInterface.OnClickListener {
final CreateQuizActivity activity;

	CancelModeClickListener (CreateQuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		activity.resetImageView();
		if (activity.pickingQuizLogo) {
			activity.quizLogoChanged = false;
			activity.quizLogoRemoved = true;
		}
		else {
			activity.backgroundImageChanged = false;
			activity.backgroundImageRemoved = true;
		}

		dialog.dismiss();
	}
}
