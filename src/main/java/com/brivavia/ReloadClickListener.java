/*
 * Button handler that launches the gallery picker on the question editor, then dismisses its
 * dialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	ReloadClickListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.launchGalleryPicker();
		dialog.dismiss();
	}
}
