package com.brivavia;

import java.io.File;

class ExcelFileSelectListener implements FileSelectedListener {
	final OpenFileChooserListener owner;
	ExcelFileSelectListener(final OpenFileChooserListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFileSelected (final File file) {
		final String fname = file.getName();
		// Any name containing ".xls" passes, so .xlsx is accepted too; the match is
		// case-sensitive, so ".XLS" is rejected.
		if (!fname.contains(".xls")) {
			owner.activity.showAlert("Please select only an excel file");
		}
		else {
			// quizFileName must be set from the import before loadExistingQuiz runs.
			owner.activity.quizFileName = owner.activity.importExcelQuiz(file);
			// A failed import (null) has already shown its alert and leaves the form as it is.
			if (owner.activity.quizFileName != null) owner.activity.loadExistingQuiz();
		}
	}
}
