/*
 * Handles the Cancel button of the socket-timeout retry prompt. Cancelling the dialog ends the
 * paged fetch without starting another FetchQuizListTask, and nothing here resets
 * activity.pageIndex or downloadedDates.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelFetchClickListener implements DialogInterface.OnClickListener{
	final FetchQuizListTask owner;
	
	
	CancelFetchClickListener(FetchQuizListTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();				    	
	    }
}
