/*
 * Click handler that plays the activity's rotateAnimation on infoButton each time the attached
 * view is clicked.
 */
package com.brivavia;

import android.view.View;

class StartAnimationClickListener implements View.OnClickListener
{
	final SettingHomeActivity activity;
	
	StartAnimationClickListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}	
	@Override
	public void onClick(View v) 
	{
		activity.infoButton.startAnimation(activity.rotateAnimation);
	}		
}
