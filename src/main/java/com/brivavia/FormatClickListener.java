package com.brivavia;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Opens the formatting menu for whichever field last gained focus, but only while that field has a
 * text selection.
 */
class FormatClickListener implements View.OnClickListener {
	final EnterQuestionActivity activity;
	FormatClickListener(final EnterQuestionActivity activity) {
		this.activity = activity;
	}

		@SuppressLint ("NewApi")
		@Override
		public void onClick(View v) {
			// defaultValue is set by the Field focus listeners; a value matching none of these
			// keeps the previous answerEditText.
			if (activity.defaultValue == "0") {
				activity.answerEditText = activity.questionEditText;
			}

			if (activity.defaultValue == "1") {
				activity.answerEditText = activity.answer4EditText;
			}

			if (activity.defaultValue == "2") {
				activity.answerEditText = activity.answer3EditText;
			}

			if (activity.defaultValue == "3") {
				activity.answerEditText = activity.answer2EditText;
			}

			if (activity.defaultValue == "4") {
				activity.answerEditText = activity.answer1EditText;
			}

			if (activity.defaultValue == "5") {
				activity.answerEditText = activity.explanationEditText;
			}

			// pendingCount holds the selection start and pendingIndex the end, the lower one first
			// also for a selection made backwards; the menu uses them as span bounds.
			activity.pendingCount = Math.min(activity.answerEditText.getSelectionStart(), activity.answerEditText.getSelectionEnd());
			activity.pendingIndex = Math.max(activity.answerEditText.getSelectionStart(), activity.answerEditText.getSelectionEnd());

//Check whether the text has been selected or not
			if (activity.pendingIndex - activity.pendingCount != 0) {
//Show pop up menu only when text has been selected
		activity.spannableText = new SpannableStringBuilder(activity.answerEditText.getText());
				// The menu edits the spannable copy taken above and writes it back, so formatting
				// applies to this selection only.
				final PopupMenu popup = new PopupMenu(activity, activity.formatButton);
				popup.getMenuInflater().inflate(R.menu.edittext_formatting, popup.getMenu());
				popup.setOnMenuItemClickListener(new FormatMenuItemListener(this));
				popup.show();
			}
		}
	}
