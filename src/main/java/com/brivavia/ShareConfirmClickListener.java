/*
 * Confirm handler on the share screen. It uploads the quiz named by quizTitle, passing the
 * sharedUsers collection as its toString text, then closes the dialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class ShareConfirmClickListener implements DialogInterface.OnClickListener 
{
	    // reference to the owning activity
		final ShareActivity activity;

		ShareConfirmClickListener(ShareActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
	    {
		    	 activity.beginQuizUpload(activity, activity.quizTitle, activity.sharedUsers.toString());
	    	 dialog.dismiss();			          
	     }		
}
