/*
 * Callback taking one File; FileBrowserDialog.notifyFileSelected hands it a chosen non-folder
 * entry.
 */
package com.brivavia;

import java.io.File;

public interface FileSelectedListener {
	public void onFileSelected(final File file);
}
