package com.brivavia;

import android.content.DialogInterface;

/**
 * Resets pendingError to null, which the fetch and save tasks read as no error.
 */
class ClearErrorDialogListener implements DialogInterface.OnClickListener
{
	final SettingHomeActivity activity;
	
	ClearErrorDialogListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
         //Clear the error
         activity.pendingError = null;
	}		
}
