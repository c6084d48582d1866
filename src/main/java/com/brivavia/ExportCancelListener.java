/*
 * Cancels an export by dismissing the confirmation dialog that ExportClickListener stored on
 * ScoresActivity; no report is written.
 */
package com.brivavia;

import android.content.DialogInterface;

class ExportCancelListener implements DialogInterface.OnClickListener {
    final ExportClickListener owner;

    ExportCancelListener(ExportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.activity.dialog.dismiss();
    }
}
