/*
 * Button handler that only dismisses the dialog; the EnterQuestionActivity passed in is stored but
 * not used on click.
 */
package com.brivavia;

import android.content.DialogInterface;

class QuestionDismissListener implements DialogInterface.OnClickListener {
	final EnterQuestionActivity activity;

	QuestionDismissListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
