package com.brivavia;

import android.content.DialogInterface;
import android.content.Intent;

class ShareOptionsDialogListener implements DialogInterface.OnClickListener
{
    // reference to the owning activity
    final SettingHomeActivity activity;
    /**
     * Constructor
     * @param activity The main activity object
     */
    ShareOptionsDialogListener(SettingHomeActivity activity)
    {
       this.activity = activity;
    }	
    @Override
    public void onClick(DialogInterface dialog, int which) 
	{
			// Each pending flag is checked on its own; only the action last tried is pending. All
			// of them need an active account.
			if (activity.pendingShare && FirstActivity.isAccountActive())
			{
				Intent intent = new Intent(activity, ShareActivity.class);
				intent.putExtra("QUIZ_TITLE", activity.quizFileName);
				activity.startActivity(intent);
				// finish() closes this screen, but the checks below still run.
				activity.finish();
			} 
			
			if (activity.pendingPublish && FirstActivity.isAccountActive())
			{
				Intent intent = new Intent(activity, PublishActivity.class);
				intent.putExtra("QUIZ_TITLE", activity.quizFileName);
				activity.startActivity(intent);
				activity.finish();
			}
			
			if (activity.pendingUpload && FirstActivity.isAccountActive())
			{
				activity.beginQuizUpload(activity, activity.quizFileName, activity.getResources().getString(R.string.Text_Public));
			}
			
			if (activity.pendingPrivateLibrary && FirstActivity.isAccountActive())
			{
				Intent intent = new Intent(activity, BrowsePrivateActivity.class);
				activity.startActivity(intent);
			}
			
			// Started once; a later login does not start them again.
			activity.clearPendingActions();
			// The dialog is dismissed whatever flags were set.
			dialog.dismiss();
	}	
}
