/*
 * It only dismisses the dialog that reported the click; the activity is left running.
 */
package com.brivavia;

import android.content.DialogInterface;

class ExitDismissListener implements DialogInterface.OnClickListener 
{
	final BaseActivity activity;
	ExitDismissListener (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
    
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
