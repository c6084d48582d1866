/*
 * Shows or hides the advanced options panel of the quiz creation screen on each click, reading the
 * label text to decide which way to switch.
 */
package com.brivavia;

import android.view.View;

class AdvancedOptionsToggleListener implements View.OnClickListener {

    final CreateQuizActivity activity;

    AdvancedOptionsToggleListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// The label doubles as state: each branch writes the opposite label, so clicks alternate.
		// INVISIBLE keeps the panel's space in the layout.
		if (activity.advancedOptionsTextView.getText().toString().equalsIgnoreCase("Click to Show Advanced Options")) {
			activity.advancedOptionsTextView.setText("Click to Hide Advanced Options"); 
			activity.advancedOptionsLayout.setVisibility(View.VISIBLE);
		} else if (activity.advancedOptionsTextView.getText().toString().equalsIgnoreCase("Click to Hide Advanced Options")) {
			activity.advancedOptionsTextView.setText("Click to Show Advanced Options"); 
			activity.advancedOptionsLayout.setVisibility(View.INVISIBLE);
		}
	}
}
