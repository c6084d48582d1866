package com.brivavia;

import android.widget.CompoundButton;

/**
 * Mirrors a button's checked state into quizLogEnabled, which is true exactly while it is checked.
 */
class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingHomeActivity activity;
	
	SettingCheckedChangeListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (isChecked)
			activity.quizLogEnabled = true;
		else
			activity.quizLogEnabled = false;
	}	
}
