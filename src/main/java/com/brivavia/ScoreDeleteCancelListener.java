/*
 * Cancel button of the delete-score dialog. It dismisses the dialog that ScoreDeleteClickListener
 * stored in the activity and leaves the score in place.
 */
package com.brivavia;

import android.content.DialogInterface;

class ScoreDeleteCancelListener implements DialogInterface.OnClickListener 
{
	final ScoreDeleteClickListener owner;
	
	ScoreDeleteCancelListener(ScoreDeleteClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		owner.activity.dialog.dismiss();
	}
}
