/*
 * Handles a tap on a quiz row's delete control: it records the row, then shows a confirmation
 * dialog whose OK button goes to DeleteQuizConfirmListener and whose cancel button goes to
 * DeleteQuizCancelListener.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.view.View;

class DeleteQuizListener implements View.OnClickListener {

    final BrowsePrivateActivity activity;

    DeleteQuizListener(BrowsePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
            	         
				// The view's tag holds the row index, stored on the activity so the confirm
				// listener reads the same row.
				activity.rowCounter = (Integer)view.getTag();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("Once you delete the quiz, it will no longer be available to any other users for download. Do you want to continue?");
				String title=activity.getQuizField(activity.rowCounter, "quizKey");
				// The title shows only the part of the key before the first separator.
				int separatorPosition=title.indexOf(activity.getResources().getString(R.string.Text_QuizKeySeparator));
				title=title.substring(0, separatorPosition);
				builder.setTitle("Alert for Quiz: "+title);
				builder.setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new DeleteQuizConfirmListener(this));
				builder.setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new DeleteQuizCancelListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
            	    
    }
}
