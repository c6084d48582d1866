/*
 * OK handler of the timeout prompt. It starts a new FetchQuizListTask with pageIndex and
 * downloadedDates untouched, so the paged sync resumes at the page that timed out.
 */
package com.brivavia;

import android.content.DialogInterface;

class RetryFetchClickListener implements DialogInterface.OnClickListener{
	final FetchQuizListTask owner;
	
	
	RetryFetchClickListener(FetchQuizListTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.pendingError = null;
		new FetchQuizListTask(owner.activity).execute(owner.activity.getApplicationContext());
	}
	
}
