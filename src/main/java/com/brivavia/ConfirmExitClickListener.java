/*
 * Routes a two-button dialog on the quiz creation screen to the Excel template: the positive
 * button downloads it and the negative button emails it.
 */
package com.brivavia;

import android.content.DialogInterface;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {

    final CreateQuizActivity activity;

    ConfirmExitClickListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // Any other button value, such as neutral, matches neither case and does nothing.
	    switch (which){
	    case DialogInterface.BUTTON_POSITIVE:
	        activity.downloadExcelTemplate(true);
	    break;

	    case DialogInterface.BUTTON_NEGATIVE:
	        activity.emailExcelTemplate();
	    break;
	    }		
	}
}
