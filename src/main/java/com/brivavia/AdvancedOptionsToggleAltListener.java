/*
 * Toggles the advanced options panel of the quiz creation screen on a click. The label's current
 * text is the only record of whether the panel is shown.
 */
package com.brivavia;

import android.view.View;

class AdvancedOptionsToggleAltListener  implements View.OnClickListener {

    final CreateQuizActivity activity;

    AdvancedOptionsToggleAltListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// equalsIgnoreCase ignores letter case, so the hide label matches the second branch. Any
		// other label text leaves both the label and the panel untouched.
		if (activity.advancedOptionsTextView.getText().toString().equalsIgnoreCase("Click to Show Advanced Options")) {
			activity.advancedOptionsTextView.setText("Click to Hide Advanced Options"); 
			activity.advancedOptionsLayout.setVisibility(View.VISIBLE);
		} else if (activity.advancedOptionsTextView.getText().toString().equalsIgnoreCase("CLick to Hide Advanced Options")) {
			activity.advancedOptionsTextView.setText("Click to Show Advanced Options"); 
			activity.advancedOptionsLayout.setVisibility(View.INVISIBLE);
		}
	}

}
