/*
 * Wraps one file so that ListenerList.forEach can pass it on through accept, which calls
 * onFileAction; the stored browser is unused.
 */
package com.brivavia;

import java.io.File;

	class FileActionNotifier implements ItemCallback<FileActionListener> {
		private final File file;
		final FileBrowserDialog fileBrowser;

		FileActionNotifier(final FileBrowserDialog fileBrowser, final File file) {
			this.fileBrowser = fileBrowser;
			this.file = file;
		}

		@Override
		public void accept(final FileActionListener listener) {
			listener.onFileAction(file);
		}
	}
