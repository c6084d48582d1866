/*
 * Dialog button listener that dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package com.brivavia;

import android.content.DialogInterface;

class BaseDismissListener2 implements DialogInterface.OnClickListener 
{
	final BaseActivity activity;
	BaseDismissListener2 (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
