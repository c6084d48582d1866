/*
 * Button handler that opens the folder image picker of the quiz creation screen, then dismisses
 * its dialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class RefreshClickListener implements DialogInterface.OnClickListener {
final CreateQuizActivity activity;

	RefreshClickListener (CreateQuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		activity.showFolderImagePicker();
		dialog.dismiss();
	}
}
