/*
 * Handles a tap on a row's download prompt: it derives the row index, then asks whether to save a
 * copy on the device, sending OK to DownloadPromptOkListener and cancel to an empty handler.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class DownloadPromptListener implements View.OnClickListener {

    final BrowsePrivateActivity activity;

    DownloadPromptListener(BrowsePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
            	         
				((Integer)view.getTag()).intValue();
				// Tags on these views are offset by 300, so a tag of 305 maps to row 5.
				activity.rowCounter = ((Integer)view.getTag()).intValue()-300;
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
				alertDialogBuilder.setTitle("Message");
			
			
				// set dialog message
					alertDialogBuilder
						.setMessage("Do you want to download a copy of the quiz on the device")
						.setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new DownloadPromptOkListener(this))
						.setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new DownloadPromptCancelListener(this));
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
		 
				alertDialog.show();
				alertDialog.getWindow().getAttributes();
				// Looked up after show(), once the message view exists, so its text can be set to
				// 14 sp.
				TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
				messageView.setTextSize(14);
    }
}
