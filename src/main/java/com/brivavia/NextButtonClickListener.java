/*
 * Answers a click on the next button with an informational alert built from string resources. Its
 * single neutral button uses AlertDismissListener, which only closes the dialog, so no navigation
 * happens here.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.view.View;

class NextButtonClickListener implements View.OnClickListener {
	final CreateQuizActivity activity;
	NextButtonClickListener(final CreateQuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final View v) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle(activity.getResources().getString(R.string.AlertDialog_Title_Alert));
		dialog.setMessage(activity.getResources().getString(R.string.AlertDialog_Message_ToAddDeleteGoNext));
		dialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getResources().getString(R.string.Button_Text_Okay), new AlertDismissListener(this));
		dialog.show();
	}
}
