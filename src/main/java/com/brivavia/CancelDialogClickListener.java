/*
 * Dialog click handler for MyAccountActivity whose click does nothing; an AlertDialog button still
 * closes the dialog afterwards.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final MyAccountActivity activity;

    CancelDialogClickListener(MyAccountActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
