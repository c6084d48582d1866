/*
 * Handles the No button of the slow-network retry dialog shown by FetchRatedQuizTask. It cancels
 * the dialog, so no further fetch or save runs.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelFetchClickListener2 implements DialogInterface.OnClickListener
{
	final FetchRatedQuizTask owner;

	CancelFetchClickListener2(FetchRatedQuizTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) 
    {
         //Exit out of this AlertDialog
         dialog.cancel();
    }	
}
