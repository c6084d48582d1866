/*
 * Dialog button handler that does nothing, so pressing it only lets the dialog close as it does by
 * default.
 */
package com.brivavia;

import android.content.DialogInterface;

class NoOpSecondaryDialogListener implements DialogInterface.OnClickListener
{
	final SettingHomeActivity activity;

	NoOpSecondaryDialogListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	     //NOOP
	}	
}
