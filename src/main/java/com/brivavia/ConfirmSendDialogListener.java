/*
 * Handles the yes/no confirmation before a quiz is sent. Yes checks connectivity and, if the
 * device is online, runs SendQuizEmailTask, which goes on to the purchase flow once the email is
 * sent. No leaves everything unchanged.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.widget.Toast;

class ConfirmSendDialogListener implements DialogInterface.OnClickListener {
    final PublishActivity activity;

    ConfirmSendDialogListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Yes button was clicked
                //check network availability
                if (!activity.isNetworkAvailable()) {
                    // When offline, only a toast is shown and nothing is sent, so the user has to
                    // confirm again once connected.
                    Toast.makeText(
                            activity.getBaseContext(),
                            activity.getResources().getString(R.string.Toast_Text_InternetConnectionAlert), Toast.LENGTH_LONG)
                            .show();
                } else {
                    // A new task is created on each confirmation because an AsyncTask instance can
                    // be executed only once.
                    new SendQuizEmailTask(activity).execute(activity.getApplicationContext());
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // No button was clicked
                // do nothing
                break;
        }
    }
}
