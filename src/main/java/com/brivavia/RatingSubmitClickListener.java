package com.brivavia;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class RatingSubmitClickListener implements View.OnClickListener
{
	final SettingHomeActivity activity;
	
	RatingSubmitClickListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		// A rating of zero means no star was chosen, so nothing is fetched or saved.
		if (activity.submitRatingBar.getRating() == 0.0F) 
		{
			Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.Toast_Text_RatingNotGiven), Toast.LENGTH_LONG).show();
		} 
		
		else 
		{
			// enteredRating carries the rating as text for the save tasks to append. For
			// example, 3.5 becomes "3.5".
			activity.enteredRating = Float.toString(activity.submitRatingBar.getRating());
			activity.pendingError = null;

            // Look up the rated quiz record before saving the rating
			FetchRatedQuizTask fetchRatedQuizTask = new FetchRatedQuizTask(activity);
			fetchRatedQuizTask.execute(new Context[]{activity.getApplicationContext()});
		}
	}		
}
