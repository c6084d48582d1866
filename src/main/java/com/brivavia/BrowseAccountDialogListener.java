package com.brivavia;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the private library when isPrivateRequest is set, otherwise the account page.
 */
class BrowseAccountDialogListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;

	BrowseAccountDialogListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	         Intent intent;
	         //Check if a request has been made to browse private quiz library
	         if (activity.isPrivateRequest)
	         {
	           intent = new Intent(activity.appContext,BrowsePrivateActivity.class);
	           activity.appContext.startActivity(intent);
	         }
	         //Otherwise just go to the Account ID page
	         else
	         {
	           intent = new Intent(activity.appContext,MyAccountActivity.class);
		       activity.appContext.startActivity(intent);
	         }
	         // The dialog is dismissed after either launch.
	         dialog.dismiss();
	}
}
