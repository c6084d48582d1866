/*
 * Yes button of the slow-network dialog. It clears pendingError, since the fetch reads any
 * non-null value as failure, and then starts a new FetchRatedQuizTask, because an AsyncTask runs
 * only once.
 */
package com.brivavia;

import android.content.DialogInterface;

class RetryFetchClickListener2 implements DialogInterface.OnClickListener 
{
	final FetchRatedQuizTask owner;
	
	RetryFetchClickListener2(FetchRatedQuizTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) 
    {
         //Retry the fetch of rated quiz
         owner.activity.pendingError = null;
         new FetchRatedQuizTask(owner.activity).execute(owner.activity.getApplicationContext());
    }
}
