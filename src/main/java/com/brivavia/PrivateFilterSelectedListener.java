package com.brivavia;

import android.view.View;
import android.widget.AdapterView;

class PrivateFilterSelectedListener implements AdapterView.OnItemSelectedListener {

    final BrowsePrivateActivity activity;

    PrivateFilterSelectedListener(BrowsePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the category, then reloads the current view. Nothing reloads while
        // showAllUsersOption is set. In shared-with-you mode the reload happens only when
        // sharedWithYouMode is true.
        activity.selectedCategory=(String) parent.getSelectedItem();
        if(!activity.showAllUsersOption) {
        if(activity.sharedByYouMode) {
        	activity.loadSharedByYou();
        }
        else {
        	if(activity.sharedWithYouMode) {
        		activity.loadSharedWithYou();
        	} 
        }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
