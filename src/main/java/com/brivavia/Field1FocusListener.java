/*
 * Sets focusedField only on gaining focus, so the value stays after focus moves away, until
 * another field listener overwrites it.
 */
package com.brivavia;

import android.view.View;

/**
 * Marks field 1 focused; FormatClickListener maps "1" to answer1EditText.
 */
class Field1FocusListener implements View.OnFocusChangeListener {
	final EnterQuestionActivity activity;

	Field1FocusListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange (View v, boolean hasFocus) {
		if (hasFocus) {
			activity.focusedField = "1";
		}
	}
}
