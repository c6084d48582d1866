/*
 * Handles OK on the quiz details prompt: a quiz the activity already reports as downloaded only
 * gets a toast, otherwise a QuizAvailabilityTask starts.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadConfirmClickListener implements DialogInterface.OnClickListener{
	final QuizInfoTask owner;
	
	
	DownloadConfirmClickListener(QuizInfoTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This check runs first, so a quiz reported as downloaded never leads to another
		// availability request from this button.
		if(owner.activity.isQuizDownloaded()){
			Toast.makeText(owner.activity.getBaseContext(), owner.activity.getResources().getString(R.string.Toast_Text_QuizAlreadyDownloaded), Toast.LENGTH_LONG).show();
		}
		else
			new QuizAvailabilityTask(owner.activity).execute(owner.activity.getApplicationContext());
		
	}
	
}
