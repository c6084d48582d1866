/*
 * Button handler that starts picking an image from the gallery on the quiz creation screen, then
 * dismisses the dialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class ShowMenuClickListener implements DialogInterface.OnClickListener {
final CreateQuizActivity activity;

	ShowMenuClickListener (CreateQuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		activity.pickImageFromGallery();
		dialog.dismiss();
	}
}
