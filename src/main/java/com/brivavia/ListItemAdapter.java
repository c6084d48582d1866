/*
 * Builds each menu row from a "label::identifier" string. A new white TextView shows the label,
 * carries the identifier as its tag and gets a HighlightTouchListener for press feedback. Only
 * position 1 is styled by account state: it is greyed and italic while
 * FirstActivity.isAccountActive() is false.
 */
package com.brivavia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// Compose the menu items
class ListItemAdapter extends ArrayAdapter<String> 
{
	final BaseActivity activity;
	
    ListItemAdapter (BaseActivity baseActivity,Context context, int resource,String[] objects) 
    {
    	super(context, resource, objects);
    	activity = baseActivity;
    }
    
    @Override  
    public View getView(int position, View convertView, ViewGroup parent)  
    {  
    	// An item such as "Home::home" gives label "Home" and tag "home"; an item without "::"
    	// throws ArrayIndexOutOfBoundsException at parts[1].
    	String[] parts = this.getItem(position).split("::");
        String label = parts[0];
        String viewIdentifier = parts[1];
        // convertView is ignored, so each call builds a fresh view in the activity's context and
        // no styling carries over between rows.
        TextView v=new TextView(activity);
        v.setText(label);
        v.setTag(viewIdentifier);
        v.setTextSize(14);
        v.setPadding(10, 20, 10, 20);
        v.setBackgroundColor(Color.WHITE);
        v.setTextColor(Color.BLACK);
        
    	//Add a OnTouchListener which will implement the highlighting of the menu items when clicked
        v.setOnTouchListener(new HighlightTouchListener(this,v));
        
        if (position == 1  ) 
        {  
        	if (FirstActivity.isAccountActive() == false) 
        	{
	        	 //The second menu item is greyed out till the user's account has been activated
	             v.setTypeface(null,Typeface.ITALIC);
	             v.setBackgroundColor(Color.LTGRAY);
	             v.setTextColor(Color.GRAY);
        	}
        	else 
        	{
	             v.setTypeface(null,Typeface.NORMAL);
	             v.setBackgroundColor(Color.WHITE);
	             v.setTextColor(Color.BLACK);
        	}
        }  
        
        return v;  
    } 
}
