/*
 * Remove button handler for one email row added by AddItemClickListener. It reads the row's text,
 * removes that entry from sharedUsers and detaches the row from its parent layout.
 */
package com.brivavia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class RemoveTagClickListener implements View.OnClickListener 
{ 
	final AddItemClickListener owner;
    private final View rowView;
    
    RemoveTagClickListener(AddItemClickListener owner, View rowView)
    {
    	this.owner = owner;
    	this.rowView = rowView;
    }
    
    @Override
    public void onClick(View v) 
	{
		//Remove the entry and its view from the linear layout
    	owner.activity.userOutput = (TextView) rowView.findViewById(R.id.textout);
    	owner.activity.sharedUsers.remove(owner.activity.userOutput.getText());
        ((LinearLayout) rowView.getParent()).removeView(rowView);
	}		
}
