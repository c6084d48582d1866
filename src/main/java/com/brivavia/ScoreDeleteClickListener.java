/*
 * Delete button handler on the scores screen. It turns the button's tag into a row index, stores
 * it in rowCount and shows a confirm dialog: OK runs ScoreDeleteConfirmListener and Cancel runs
 * ScoreDeleteCancelListener.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class ScoreDeleteClickListener implements View.OnClickListener 
{
	final ScoresActivity activity;
	
	ScoreDeleteClickListener(ScoresActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Score rows are tagged with their index plus 20
		activity.rowCount = (Integer) v.getTag() - 20;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Alert");
		builder.setMessage("Delete Score?");
		builder.setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay),
								  new ScoreDeleteConfirmListener(this));
		builder.setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel),
								  new ScoreDeleteCancelListener(this));

		// Kept in the activity so the cancel handler can dismiss it.
		activity.dialog = builder.create();
		activity.dialog.show();
		activity.dialog.getWindow().getAttributes();
		// The message view is looked up after show, once the dialog's content has been built.
		TextView textView = (TextView) activity.dialog.findViewById(android.R.id.message);
		textView.setTextSize(14);
	}			
}
