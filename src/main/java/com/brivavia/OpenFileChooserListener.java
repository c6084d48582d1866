/*
 * Opens a file browser rooted in a folder on external storage for picking an Excel file, and
 * attaches ExcelFileSelectListener to handle the choice. If the browser can't be built or shown, a
 * toast reports the exception instead.
 */
package com.brivavia;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

class OpenFileChooserListener implements DialogInterface.OnClickListener {

    final CreateQuizActivity activity;

    OpenFileChooserListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File directory = new File(Environment.getExternalStorageDirectory() + "//DIR//");
		try {
			FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(activity, directory);
			fileBrowserDialog.addFileSelectedListener(new ExcelFileSelectListener(this));
			fileBrowserDialog.show();
			// The calling dialog is dismissed only after the browser is shown, so on failure it
			// stays open.
			dialog.dismiss();
		} catch (Exception e) {
			Toast.makeText(activity.getBaseContext(), "Not able to open the file chooser on your phone. Please contact us for help: " + e.toString(), Toast.LENGTH_LONG).show();
		}					
	}
}
