/*
 * Dialog click handler for MyAccountActivity whose click does nothing, so the button only closes
 * the AlertDialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final MyAccountActivity activity;

    NoOpDialogClickListener(MyAccountActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
