/*
 * On OK, records the chosen row's quiz key, marks a download in progress and clears pendingError,
 * then either reports that the quiz is already on the device or starts
 * PrivateQuizAvailabilityTask.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadConfirmOkListener implements DialogInterface.OnClickListener {

    final DownloadConfirmListener listener;

    DownloadConfirmOkListener(DownloadConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
		       
       listener.activity.selectedQuizKey = listener.activity.getQuizField(listener.activity.rowCounter, "quizKey"); 
	   listener.activity.downloadInProgress=true;
	   listener.activity.pendingError=null;
	   // An already-downloaded quiz stops here with a toast and no network call.
	   if (listener.activity.isQuizDownloaded()) {
		   Toast.makeText(listener.activity.getBaseContext(),  listener.activity.getResources().getString(R.string.Toast_Text_QuizAlreadyDownloaded), Toast.LENGTH_LONG).show();    
	   }
	   else {
	   new PrivateQuizAvailabilityTask(listener.activity).execute(listener.activity.getApplicationContext());
	   }
	}
}
