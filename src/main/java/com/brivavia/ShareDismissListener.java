/*
 * Dialog button listener for ShareActivity that dismisses its dialog on any click and does nothing
 * else.
 */
package com.brivavia;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnClickListener 
{
	
	final ShareActivity activity;
	ShareDismissListener (ShareActivity shareActivity) 
	{
		activity = shareActivity;
	}
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
