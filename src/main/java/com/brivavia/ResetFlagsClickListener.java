/*
 * Button handler that drops a pending library or private-quiz request: it clears the request flags
 * and errorMessage, then closes the login dialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class ResetFlagsClickListener implements DialogInterface.OnClickListener{
		final BaseActivity activity;
		ResetFlagsClickListener(BaseActivity activity){
			this.activity = activity;
		}
		
		@Override
    	public void onClick(DialogInterface dialog, int which) {
			activity.isLoadingLibrary = false;
			activity.isLibraryRequest = false;
			activity.isPrivateRequest = false;
			activity.errorMessage = null;
			activity.loginDialog.dismiss();
			return;
		}
	
}
