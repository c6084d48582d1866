/*
 * Dialog click listener that ignores every click, leaving the dialog and the activity untouched.
 */
package com.brivavia;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener 
{
	final BaseActivity activity;
	NoOpClickListener2 (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
	public void onClick(DialogInterface dialog, int which) 
	{
	}

}
