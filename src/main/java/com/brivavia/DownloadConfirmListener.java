/*
 * Handles a tap on a row's download control: it stores the row from the view's tag and shows a
 * dialog with the quiz description, whose OK button leads to DownloadConfirmOkListener and whose
 * cancel button does nothing beyond closing.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class DownloadConfirmListener implements View.OnClickListener {

    final BrowsePrivateActivity activity;

    DownloadConfirmListener(BrowsePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
            	         
			activity.rowCounter = (Integer)view.getTag();
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
	        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.AlertDialog_Message_ConfirmDownload));
		
		
			// set dialog message
				alertDialogBuilder
					.setMessage(activity.getQuizField(activity.rowCounter, "quizDesc"))
					.setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new DownloadConfirmOkListener(this))
					.setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new DownloadConfirmCancelListener(this));
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
	 
			alertDialog.show();
			alertDialog.getWindow().getAttributes();
			// The message view is looked up after show(), when the dialog's content exists, so its
			// text can be set to 14 sp.
			TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
			messageView.setTextSize(14);
            
       		    	    
    }
}
