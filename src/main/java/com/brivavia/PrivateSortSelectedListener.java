/*
 * Stores the chosen user and reloads the shared-with-you view, unless showAllUsersOption is set.
 */
package com.brivavia;

import android.view.View;
import android.widget.AdapterView;

class PrivateSortSelectedListener implements AdapterView.OnItemSelectedListener {

	final BrowsePrivateActivity activity;

    PrivateSortSelectedListener(BrowsePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedUser=(String) parent.getSelectedItem();
        if(!activity.showAllUsersOption) {
        	activity.loadSharedWithYou();
        } 
        // The flag is cleared after the check, so it suppresses the reload for only one selection.
        activity.showAllUsersOption=false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
