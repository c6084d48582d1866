/*
 * Callback taking one File; FileBrowserDialog.notifyFileAction passes its file to registered
 * listeners.
 */
package com.brivavia;

import java.io.File;

public interface FileActionListener {
	public void onFileAction(final File file);
}
