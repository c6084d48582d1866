/*
 * Handles the add button on the share screen. When the activity's email check fails, it shows the
 * pending error and clears it. Otherwise it inflates a row showing the typed address, adds a
 * non-empty address to sharedUsers and clears the input. It then wires the row's remove button to
 * RemoveTagClickListener and appends the row to userContainer.
 */
package com.brivavia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class AddItemClickListener implements View.OnClickListener 
{
	final ShareActivity activity;
	
	AddItemClickListener(ShareActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
	    //Validate the format of the entered email
		if (!activity.validateEmail())
		{
			   activity.showAlert(activity.pendingError);
			   // Cleared after showing, so the next failed check starts with no leftover message.
			   activity.pendingError = null;
		}			
		  
		//Add button press
		else 
		{
			LayoutInflater layoutInflater = (LayoutInflater) activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View rowView = layoutInflater.inflate(R.layout.row, null);

			activity.userOutput = (TextView) rowView.findViewById(R.id.textout);
			activity.userOutput.setText(activity.emailInput.getText().toString());
			
			// The row is inflated and added even when the text is empty; this check only keeps
			// empty text out of sharedUsers.
			if (activity.emailInput.getText().toString().length() > 0)
			   activity.sharedUsers.add(activity.emailInput.getText().toString());
			
			activity.emailInput.setText("");

			Button button = (Button) rowView.findViewById(R.id.remove);
			button.setOnClickListener(new RemoveTagClickListener(this,rowView));
			activity.userContainer.addView(rowView);
		}				
	}	
}
