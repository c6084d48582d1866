/*
 * Moves from the question editor to quiz creation: it starts CreateQuizActivity, finishes the
 * current activity so that it leaves the back stack, and dismisses the dialog.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.content.Intent;

class OpenCreateQuizClickListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	OpenCreateQuizClickListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		final Intent intent = new Intent(activity, CreateQuizActivity.class);
		activity.startActivity(intent);
		activity.finish();
		dialog.dismiss();
	}
}
