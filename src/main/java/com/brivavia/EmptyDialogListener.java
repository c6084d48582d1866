/*
 * Dialog button listener whose click handler does nothing, for any dialog or button.
 */
package com.brivavia;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener 
{
	
	final BaseActivity activity;
	EmptyDialogListener (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
	}

}
