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
			// focusedField is set by the Field focus listeners; a value matching none of these
			// keeps the previous focusedEditText.
			if (activity.focusedField == "0") {
				activity.focusedEditText = activity.questionEditText;
			}

			if (activity.focusedField == "1") {
				activity.focusedEditText = activity.answer1EditText;
			}

			if (activity.focusedField == "2") {
				activity.focusedEditText = activity.answer2EditText;
			}

			if (activity.focusedField == "3") {
				activity.focusedEditText = activity.answer3EditText;
			}

			if (activity.focusedField == "4") {
				activity.focusedEditText = activity.answer4EditText;
			}

			if (activity.focusedField == "5") {
				activity.focusedEditText = activity.explanationEditText;
			}

			// The lower end comes first also for a selection made backwards; the menu uses
			// selectionStart and selectionEnd as span bounds.
			activity.selectionStart = Math.min(activity.focusedEditText.getSelectionStart(), activity.focusedEditText.getSelectionEnd());
			activity.selectionEnd = Math.max(activity.focusedEditText.getSelectionStart(), activity.focusedEditText.getSelectionEnd());

//Check whether the text has been selected or not
			if (activity.selectionEnd - activity.selectionStart != 0) {
//Show pop up menu only when text has been selected
		activity.spannableText = new SpannableStringBuilder(activity.focusedEditText.getText());
				// The menu edits the spannable copy taken above and writes it back, so formatting
				// applies to this selection only.
				final PopupMenu popup = new PopupMenu(activity, activity.formatButton);
				popup.getMenuInflater().inflate(R.menu.edittext_formatting, popup.getMenu());
				popup.setOnMenuItemClickListener(new FormatMenuItemListener(this));
				popup.show();
			}
		}
	}
