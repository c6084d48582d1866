/*
 * Cancel button of the download prompt; the empty body leaves only the dialog's own dismissal on
 * button press.
 */
package com.brivavia;

import android.content.DialogInterface;

class DownloadPromptCancelListener implements DialogInterface.OnClickListener {

    final DownloadPromptListener listener;

    DownloadPromptCancelListener(DownloadPromptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
