/*
 * Handles the username dialog's button. A blank or whitespace-only entry shows an error toast and
 * closes the dialog. A non-blank name is trimmed, stored on the activity and followed by a
 * FetchAccountTask run.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.widget.Toast;

class SaveNameListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    SaveNameListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
		if (activity.usernameField.getText().toString().trim().length() == 0) {
			activity.errorMessage = activity.appContext.getResources().getString(R.string.ErrMsg_Text_NoneValuesCanBeBlank);
			Toast.makeText(activity.appContext.getApplicationContext(), activity.errorMessage, Toast.LENGTH_LONG).show();
			dialog.dismiss();
		}
		else {
			// Outer spaces are dropped, so " quizmaster " is stored as "quizmaster".
			activity.username = activity.usernameField.getText().toString().trim();								
			new FetchAccountTask(activity).execute(activity.appContext.getApplicationContext());	
		}
    }
}
