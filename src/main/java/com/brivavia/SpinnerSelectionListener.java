/*
 * Redraws the library for the category chosen in the spinner.
 */
package com.brivavia;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener{
	final BrowseLibraryActivity activity;
	
	
	SpinnerSelectionListener(BrowseLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner position indexes categoryNames directly, so both must list categories in the
		// same order.
		activity.selectedCategory = activity.categoryNames[position];
		activity.displayLibrary();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
