/*
 * Wraps one file so that ListenerList.forEach can pass it on through accept, which calls
 * onFileSelected; the stored browser is unused.
 */
package com.brivavia;

import java.io.File;

class FileSelectNotifier implements ItemCallback<FileSelectedListener> {
	private final File file;
	final FileBrowserDialog fileBrowser;

	FileSelectNotifier(final FileBrowserDialog fileBrowser, final File file) {
		this.fileBrowser = fileBrowser;
		this.file = file;
	}

	@Override
	public void accept(final FileSelectedListener listener) {
		listener.onFileSelected(file);
	}
}
