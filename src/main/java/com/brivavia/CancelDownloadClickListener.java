/*
 * Handles the Cancel button of the quiz download prompt by returning without any action, so
 * declining starts no download.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelDownloadClickListener implements DialogInterface.OnClickListener{
	final QuizInfoTask owner;
	
	
	CancelDownloadClickListener(QuizInfoTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
	
}
