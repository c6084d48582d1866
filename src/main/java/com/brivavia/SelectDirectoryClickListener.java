/*
 * Positive-button handler of a directories-only browser that hands the folder being shown,
 * currentDir, to the file-action listeners.
 */
package com.brivavia;

import android.content.DialogInterface;

class SelectDirectoryClickListener implements DialogInterface.OnClickListener {
final FileBrowserDialog fileBrowser;

	SelectDirectoryClickListener (FileBrowserDialog fileBrowser) {
		this.fileBrowser = fileBrowser;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		fileBrowser.notifyFileAction(fileBrowser.currentDir);
	}
}
