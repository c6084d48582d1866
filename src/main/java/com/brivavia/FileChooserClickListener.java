/*
 * Opens a file browser on a folder of external storage, registers FileSelectedListener2 to handle
 * the chosen file, then dismisses the calling dialog. If building or showing the browser throws, a
 * toast shows the exception text and the calling dialog stays open.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

class FileChooserClickListener implements DialogInterface.OnClickListener 
{
	final SettingHomeActivity activity;
	
	FileChooserClickListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		File directory = new File(Environment.getExternalStorageDirectory() + "//DIR//");
        try
		{
		FileBrowserDialog fileDialog = new FileBrowserDialog(activity, directory);
        fileDialog.addFileSelectedListener(new FileSelectedListener2(this));
        fileDialog.show();
        dialog.dismiss();
		}
		catch (Exception exception)
		{
			Toast.makeText(activity.getBaseContext(), "Not able to open the file chooser on your phone. Please contact us for help: " + exception.toString() , Toast.LENGTH_LONG).show();
		}
	}
}
