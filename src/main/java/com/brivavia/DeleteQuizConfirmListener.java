package com.brivavia;

import android.content.DialogInterface;

class DeleteQuizConfirmListener implements DialogInterface.OnClickListener {

    final DeleteQuizListener listener;

    DeleteQuizConfirmListener(DeleteQuizListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	// Starts the same task as the two download listeners. It differs in setting
    	// downloadInProgress to false.
    	listener.activity.selectedQuizKey = listener.activity.getQuizField(listener.activity.rowCounter, "quizKey");
    	listener.activity.pendingError=null;
    	listener.activity.downloadInProgress=false;
    	new PrivateQuizAvailabilityTask(listener.activity).execute(listener.activity.getApplicationContext());
    }
}
