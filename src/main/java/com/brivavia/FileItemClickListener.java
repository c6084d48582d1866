/*
 * Handles a click on a browser entry by resolving the clicked name against the current folder. A
 * folder is loaded and the dialog is replaced by a fresh one. A file goes to the file-select
 * listeners.
 */
package com.brivavia;

import android.content.DialogInterface;

import java.io.File;

class FileItemClickListener implements DialogInterface.OnClickListener {
	final FileBrowserDialog fileBrowser;

	FileItemClickListener(final FileBrowserDialog fileBrowser) {
		this.fileBrowser = fileBrowser;
	}

	@Override
		public void onClick(final DialogInterface dialog, final int which) {
		final String itemClicked = fileBrowser.items[which];
		final File selectedFile = fileBrowser.resolveChild(itemClicked);
		if (selectedFile.isDirectory()) {
			fileBrowser.loadDirectory(selectedFile);
			dialog.cancel();
			dialog.dismiss();
			fileBrowser.show();
		}
		else {
			fileBrowser.notifyFileSelected(selectedFile);
		}
	}
}
