package com.brivavia;

import android.content.DialogInterface;

/**
 * Cancel only closes the dialog. pendingError keeps the timeout marker.
 */
class LibraryCancelListener implements DialogInterface.OnClickListener {

	final LibraryLoadTask task;

    LibraryCancelListener(LibraryLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
