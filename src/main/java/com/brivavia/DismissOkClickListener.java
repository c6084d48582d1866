/*
 * Button handler for dialogs built by MenuDropdownOnItemClickListener.showMessageDialog; a click
 * only dismisses the dialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class DismissOkClickListener implements DialogInterface.OnClickListener {
    final MenuDropdownOnItemClickListener menuListener;

    DismissOkClickListener(MenuDropdownOnItemClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
