/*
 * Empties the question form on the owning activity: the text fields, the four option check boxes
 * and the image preview are reset, while the question labels are rewritten from the activity's
 * counters.
 */
package com.brivavia;

import android.content.DialogInterface;

class ClearFormClickListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	ClearFormClickListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		activity.questionEditText.setText("");
		activity.questionEditText.requestFocus();
		activity.questionNumberTextView.setText("Q " + activity.currentQuestion);
		// With currentQuestion 3 and bankSize 10, the menu button reads 3/10.
		activity.questionMenuButton.setText(activity.currentQuestion + "/" + activity.bankSize);
		activity.answer1EditText.setText("");
		activity.answer2EditText.setText("");
		activity.answer3EditText.setText("");
		activity.answer4EditText.setText("");
		activity.explanationEditText.setText("");

		activity.option1CheckBox.setChecked(false);
		activity.option2CheckBox.setChecked(false);
		activity.option3CheckBox.setChecked(false);
		activity.option4CheckBox.setChecked(false);
		activity.resetImagePreview();
	}
}
