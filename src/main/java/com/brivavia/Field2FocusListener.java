/*
 * Writes "2" only when focus arrives; losing focus changes nothing, so the last focused field is
 * remembered for formatting.
 */
package com.brivavia;

import android.view.View;

/**
 * Marks field 2 focused; FormatClickListener maps "2" to answer2EditText.
 */
class Field2FocusListener implements View.OnFocusChangeListener {
final EnterQuestionActivity activity;

	Field2FocusListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}


		@Override
		public void onFocusChange (View v, boolean hasFocus) {
			if (hasFocus) {
				activity.focusedField = "2";
			}
		}
	}
