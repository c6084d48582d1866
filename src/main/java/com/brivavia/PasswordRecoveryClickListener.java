/*
 * Click listener that forwards each click, with the clicked view, to the activity's
 * passwordRecovery.
 */
package com.brivavia;

import android.view.View;

class PasswordRecoveryClickListener implements View.OnClickListener 
{

	final BaseActivity activity;
	PasswordRecoveryClickListener (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
	public void onClick(View v) 
	{
		activity.passwordRecovery(v);
	}

}
