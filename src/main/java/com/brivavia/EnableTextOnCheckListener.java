/*
 * Ties the time limit field to a checkbox: checking makes the field editable, and unchecking
 * disables it and clears its text.
 */
package com.brivavia;

import android.widget.CompoundButton;

class EnableTextOnCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CreateQuizActivity activity;

    EnableTextOnCheckListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean selected) {
		// isChecked() already reflects the new state when this callback fires, so it agrees with
		// the selected argument.
		if (checkbox.isChecked()){
			activity.timeLimitInput.setEnabled(true);
		} else {
			activity.timeLimitInput.setEnabled(false);
			activity.timeLimitInput.setText(null);
		}
	}
}
