/*
 * Saves the quiz on a dialog click. A quizVisibility equal to the Text_Public string starts
 * SaveLibraryTask and any other value starts SaveQuizTask2, each with the application context. The
 * dialog is dismissed after the task starts.
 */
package com.brivavia;

import android.content.Context;
import android.content.DialogInterface;

class ShareTypeDialogListener implements DialogInterface.OnClickListener 
{
	final BaseActivity activity;
	ShareTypeDialogListener (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{	
    	if(activity.quizVisibility.equals(activity.getResources().getString(R.string.Text_Public)))
        {
   		    new SaveLibraryTask(activity).execute(new Context[]{activity.appContext.getApplicationContext()});
        } 
        else 
        {
		    new SaveQuizTask2(activity).execute(new Context[]{activity.appContext.getApplicationContext()});
        }
		dialog.dismiss();
	}

	
}
