/*
 * Handles the save click of the upload dialog. It joins the text of every checked box, in array
 * order, into one comma-separated string and requires at least one category and a non-empty
 * description. On success it stores both on the shared activity, calls confirmUpload and dismisses
 * uploadDialog; otherwise it only shows a long toast, and the dialog stays open.
 */
package com.brivavia;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

class CategorySaveListener implements View.OnClickListener 
{
	final BaseActivity activity;
	private final CheckBox[] checkBoxes;
	private final EditText editText;
	
	CategorySaveListener (BaseActivity baseActivity,CheckBox[] checkBoxes,EditText editText) 
	{
		activity = baseActivity;
		this.checkBoxes = checkBoxes;
		this.editText = editText;
	}

	public void onClick(View v) 
	{
	    // The clicked view's context becomes appContext, which the failure toast below uses for
	    // its text and application context.
	    activity.appContext = v.getContext();
	    StringBuilder selectedCats = new StringBuilder();
	    boolean anyCatSelected = false;
	    for (int i = 0; i < checkBoxes.length; i++) 
	    {
	        CheckBox checkBox = checkBoxes[i];
	        if (checkBox.isChecked()) 
	        {
	            // A comma goes only between labels, so checked boxes "A" and "C" give "A,C".
	            if (selectedCats.length() != 0) 
	            {
	            	selectedCats.append(",");
	            }
	            selectedCats.append(checkBox.getText());
	            anyCatSelected = true;
	        }
	    }
	   
	    // The description is not trimmed, so text made only of spaces counts as non-empty.
	    if (anyCatSelected==false || editText.getText().toString().length()==0) 
	    {
	    	Toast.makeText(activity.appContext.getApplicationContext(), activity.appContext.getResources().getString(R.string.Toast_Text_CategoryDescBlank), Toast.LENGTH_LONG).show();
	    }
	    else 
	    {
	    	activity.cachedCategory = selectedCats.toString();
	    	 activity.quizDescription = editText.getText().toString();
	    	 // cachedCategory and quizDescription are set before confirmUpload runs, and the dialog is
	    	 // dismissed only after it.
	    	 activity.confirmUpload();
	         activity.uploadDialog.dismiss();
	    }
	}

}
