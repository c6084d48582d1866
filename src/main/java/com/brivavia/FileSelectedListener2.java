/*
 * Receives the file picked in the file browser. A name containing .xls is imported as a quiz and
 * the quiz list is refreshed; any other file gets an alert instead.
 */
package com.brivavia;

import java.io.File;

class FileSelectedListener2 implements FileSelectedListener 
{
	// reference to the owner(not owning) object
	final FileChooserClickListener owner;
	
	// Constructor
	FileSelectedListener2(FileChooserClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onFileSelected(File file)
	{
		if (file.getName().contains(".xls")) 
		{
			owner.activity.importExcelQuiz(file);
			owner.activity.refreshQuizList();
		}
		else
		{
			owner.activity.showAlert("Please select only an excel file");
		}
	}
}
