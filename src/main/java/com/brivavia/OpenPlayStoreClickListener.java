/*
 * Positive-button handler for the update prompt from VersionCheckTask. A click opens the app's
 * store listing with a view intent, started from the task's activity, so that activity must still
 * be usable when the user answers.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenPlayStoreClickListener implements DialogInterface.OnClickListener {

    final VersionCheckTask versionTask;

    OpenPlayStoreClickListener(VersionCheckTask versionTask) {
        this.versionTask = versionTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent myIntent = null;
        Uri myUri = null;

        myUri = Uri.parse("https://play.google.com/store/apps/details?id=com.evlaren.brivavia");
        myIntent = new Intent(Intent.ACTION_VIEW, myUri);
        versionTask.activity.startActivity(myIntent);
    }
}
