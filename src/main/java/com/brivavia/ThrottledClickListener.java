/*
 * Guards a button: it drops taps closer than two seconds apart and validates inputs. It then
 * starts UserLookupTask when public quizzes are already loaded, or FetchAccountTask when they are
 * not.
 */
package com.brivavia;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

class ThrottledClickListener implements View.OnClickListener {

	final BaseActivity activity;

    ThrottledClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        // elapsedRealtime is monotonic, so clock changes don't affect the window. Only accepted
        // taps update lastClickTime, so of taps at 10000, 11500 and 12000 ms, the first and last
        // are kept.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 2000) {
        	// ignore clicks within two seconds of the last one
        } else {
        	activity.lastClickTime = SystemClock.elapsedRealtime();
        	// Cleared so only this validation's message can trigger the toast.
        	activity.errorMessage=null;
        
        	activity.validateLoginInputs(view.getContext());
        	if (activity.errorMessage!=null) {
        		Toast.makeText(view.getContext(), activity.errorMessage, Toast.LENGTH_LONG).show();
        	}
        	else {
        		// Already logged in
        		if (FirstActivity.getPublicQuizzes()!=null) {
        			if(activity.isPrivateRequest) {
        				new UserLookupTask(activity).execute(activity.appContext.getApplicationContext());
        			} else if (activity.isLoadingLibrary&&(!activity.isPrivateRequest)) {
        		    	new UserLookupTask(activity).execute(activity.appContext.getApplicationContext());
        		    }
        		}
        		// Otherwise log in
        		else {
        			new FetchAccountTask(activity).execute(activity.appContext.getApplicationContext());
        		}
        	}
        	
        }
         
        
    }
}
