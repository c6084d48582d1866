/*
 * Closes the email error alert from EmailPasswordTask when its OK button is pressed; the owner
 * task is only stored.
 */
package com.brivavia;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener{
	final EmailPasswordTask owner;
	
	
	DismissDialogClickListener(EmailPasswordTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
