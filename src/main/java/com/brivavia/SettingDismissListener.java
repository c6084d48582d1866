/*
 * Dialog button handler that only dismisses the dialog it was clicked in, leaving activity state
 * unchanged.
 */
package com.brivavia;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnClickListener 
{
	final SettingHomeActivity activity;
	
	SettingDismissListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
