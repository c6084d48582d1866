package com.brivavia;

import android.widget.RadioGroup;

class ShareModeChangeListener implements RadioGroup.OnCheckedChangeListener 
{
	// reference to the owning activity
	private final ShareActivity activity;
	
	ShareModeChangeListener(ShareActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
			// Depending on radio button selected, sharing mode is changed
			switch (checkedId) 
			{
				case R.id.radioAppend:
		   		  	// sharePending is static, so the chosen mode outlives this activity. True
		   		  	// means append and false means overwrite. Other ids change nothing.
		   		  	ShareActivity.sharePending 	= true;
				    break;
			
		    	case R.id.radioOverwrite:
		   		  	ShareActivity.sharePending 	= false;
				    break;
			}		
	}
}
