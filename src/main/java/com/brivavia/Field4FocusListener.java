/*
 * Sets focusedField only on gaining focus, so the value stays after focus leaves, until another
 * field listener replaces it.
 */
package com.brivavia;

import android.view.View;

/**
 * Marks field 4 focused; FormatClickListener maps "4" to answer4EditText.
 */
class Field4FocusListener implements View.OnFocusChangeListener {
	final EnterQuestionActivity activity;

	Field4FocusListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onFocusChange (View v, boolean hasFocus) {
		if (hasFocus) {
			activity.focusedField = "4";
		}
	}
}
