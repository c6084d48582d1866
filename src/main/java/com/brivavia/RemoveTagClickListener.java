package com.brivavia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class RemoveTagClickListener implements View.OnClickListener 
{ 
	final AddItemClickListener owner;
    private final View addView;
    
    RemoveTagClickListener(AddItemClickListener owner, View addView)
    {
    	this.owner = owner;
    	this.addView = addView;
    }
    
    @Override
    public void onClick(View v) 
	{
		//Remove the entry and its view from the linear layout
    	owner.activity.userOutput = (TextView) addView.findViewById(R.id.textout);
    	// userOutput is repointed to this row's text. The row view is removed from its parent
    	// whether or not an entry matched.
    	owner.activity.sharedUsers.remove(owner.activity.userOutput.getText());
        ((LinearLayout) addView.getParent()).removeView(addView);
	}		
}
