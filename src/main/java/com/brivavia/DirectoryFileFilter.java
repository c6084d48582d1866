/*
 * Decides which entries the file browser lists. Unreadable entries are hidden, and with
 * directoriesOnly only folders show. With an extension filter set, a name must end in it unless it
 * is a folder.
 */
package com.brivavia;

import java.io.File;
import java.io.FilenameFilter;

	class DirectoryFileFilter implements FilenameFilter {
		final FileBrowserDialog fileBrowser;

		DirectoryFileFilter(final FileBrowserDialog fileBrowser) {
			this.fileBrowser = fileBrowser;
		}

		@Override
		public boolean accept(final File dir, final String filename) {
			File sel = new File(dir, filename);
			boolean showFile = sel.canRead();
			if (showFile) {
				if (this.fileBrowser.directoriesOnly) {
					showFile = sel.isDirectory();
				}
				else {
					if (this.fileBrowser.extensionFilter != null) {
						// setExtensionFilter lower-cases the filter, so matching ignores case; for
						// example "Quiz.XLS" passes ".xls".
						showFile = filename.toLowerCase().endsWith(this.fileBrowser.extensionFilter);
						if (!showFile) {
							showFile = sel.isDirectory();
						}
					}
				}
			}
			return showFile;
		}
	}
