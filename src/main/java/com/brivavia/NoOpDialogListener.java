/*
 * Dialog button handler that takes no action, so a press leaves only the dialog's default
 * dismissal.
 */
package com.brivavia;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener 
{
    private final SettingHomeActivity activity;

    NoOpDialogListener(SettingHomeActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
    	//No op
    }
}
