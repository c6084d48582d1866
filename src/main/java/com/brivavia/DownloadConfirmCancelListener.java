/*
 * Cancel button of the download confirmation; its body is empty, so the dialog's own dismissal on
 * button press is the only effect.
 */
package com.brivavia;

import android.content.DialogInterface;

class DownloadConfirmCancelListener implements DialogInterface.OnClickListener {

    final DownloadConfirmListener listener;

    DownloadConfirmCancelListener(DownloadConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
