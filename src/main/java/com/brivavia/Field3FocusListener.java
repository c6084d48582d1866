/*
 * Writes "3" only when focus arrives; losing focus changes nothing, so the last focused field is
 * remembered for formatting.
 */
package com.brivavia;

import android.view.View;

/**
 * Marks field 3 focused; FormatClickListener maps "3" to answer3EditText.
 */
class Field3FocusListener implements View.OnFocusChangeListener {
final EnterQuestionActivity activity;

	Field3FocusListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}


		@Override
		public void onFocusChange (View v, boolean hasFocus) {
			if (hasFocus) {
				activity.focusedField = "3";
			}
		}
	}
