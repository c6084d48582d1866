/*
 * Records "0" as the focused field each time the view gains focus; losing focus leaves the last
 * value in place.
 */
package com.brivavia;

import android.view.View;

	class Field0FocusListener implements View.OnFocusChangeListener {
	final EnterQuestionActivity activity;

	Field0FocusListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onFocusChange (View v, boolean hasFocus) {
			if (hasFocus) {
				activity.focusedField = "0";
			}
		}
	}
