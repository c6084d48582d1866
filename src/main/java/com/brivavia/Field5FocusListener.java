/*
 * Records "5" on gaining focus; the format button then works on explanationEditText.
 */
package com.brivavia;

import android.view.View;

class Field5FocusListener implements View.OnFocusChangeListener {
final EnterQuestionActivity activity;

	Field5FocusListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}


		@Override
		public void onFocusChange (View v, boolean hasFocus) {
			if (hasFocus) {
				activity.focusedField = "5";
			}
		}
	}
