/*
 * Confirms deletion of the selected quiz by deleting the file named quizFileName from the app's
 * private files directory. It shows a toast with the outcome. Only on success does it clear the
 * quiz radio group and refresh the list.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;

class QuizDeleteConfirmListener implements DialogInterface.OnClickListener 
{

	private final SettingHomeActivity activity;
	
	QuizDeleteConfirmListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Local quiz
		File local = activity.getFilesDir();
		File file = new File(local, activity.quizFileName);
		boolean deleted = file.delete();

		if (!deleted) 
		{
				// The shown name drops everything up to the first underscore, the prefix added on
				// selection: Pre_Math shows Math, and a name with no underscore shows whole.
				Toast.makeText(activity.getBaseContext(), "Could not delete Quiz file:" + activity.quizFileName.substring(activity.quizFileName.indexOf("_") + 1), Toast.LENGTH_LONG).show();
				return;
		}
		
		else
		{
			Toast.makeText(activity.getBaseContext(), "Deleted Quiz:" + activity.quizFileName.substring(activity.quizFileName.indexOf("_") + 1), Toast.LENGTH_LONG).show();
			RadioGroup rdGroup = (RadioGroup) activity.findViewById(R.id.radioGroup);
			rdGroup.removeAllViews();
			activity.refreshQuizList();
		}
	}
}
