package com.brivavia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class RemoveRowClickListener implements View.OnClickListener 
{
	// reference to the owning activity
	private final ShareActivity activity;

	private final View rowView;
    
	RemoveRowClickListener(ShareActivity activity, View rowView)
    {
      this.activity = activity;
      this.rowView = rowView;
    }
    
    @Override
    public void onClick(View v) 
	{
		//Remove the entry and its view from the linear layout
		activity.userOutput = (TextView) rowView.findViewById(R.id.textout);
    	// userOutput is repointed to this row's text. The row view is removed from its parent
    	// whether or not an entry matched.
    	activity.sharedUsers.remove(activity.userOutput.getText());
        ((LinearLayout) rowView.getParent()).removeView(rowView);
	}		
}
