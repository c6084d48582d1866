package com.brivavia;

import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

//Class Listener to change background color when the menu item is touched
class HighlightTouchListener implements View.OnTouchListener 
{
	final ListItemAdapter adapter;
	private final TextView textView;
	
	HighlightTouchListener (ListItemAdapter listAdapter,TextView txtView)
	{
		adapter = listAdapter;
		textView = txtView;
	}
	/**
	 * Tints the item while pressed and restores white on release or cancel.
	 */
	@Override
	  public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			textView.setBackgroundColor(Color.parseColor("#92CCA6"));
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) 
		{
			textView.setBackgroundColor(Color.WHITE);
		}       
		// Below API 11 the highlight is cleared at once, so it never shows.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
		{
			textView.setBackgroundColor(Color.WHITE); 
		}
		// Returning false leaves the event unconsumed, so click handling still runs.
		return false; 
	  }
}
