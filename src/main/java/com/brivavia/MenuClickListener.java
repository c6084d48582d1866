/*
 * Click listener that drops the activity's menuPopup below the buttonMenu view, 5 pixels to the
 * left; clicks from any other view are ignored.
 */
package com.brivavia;

import android.view.View;

class MenuClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	MenuClickListener (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.buttonMenu:
				activity.menuPopup.showAsDropDown(v, -5, 0);
				break;
		}
	}

}
