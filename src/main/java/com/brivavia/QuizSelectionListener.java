package com.brivavia;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * QuizSelectionListener Class to listen for events when user selects a quiz from
 * radio button group.
 */
class QuizSelectionListener implements RadioGroup.OnCheckedChangeListener
{
	private final SettingHomeActivity activity;
	
	QuizSelectionListener(SettingHomeActivity activity)
	{
		this.activity = activity;
	}	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		RadioButton quiz;
		
		// Scans the children for the button whose id equals checkedId. Every child must be a
		// RadioButton or the cast fails.
		for (int i = 0; i < group.getChildCount(); i++) 
		{
			quiz = (RadioButton) group.getChildAt(i);
			if (quiz.getId() == checkedId) 
			{
				// Extract the quiz information from the radio button instance
				activity.quizFileName = quiz.getText().toString();
				// Prefixes the app name and an underscore to the label, e.g. app name + "_Quiz1".
				// Delete messages strip text up to the first underscore to show the label again.
				activity.quizFileName = activity.getString(R.string.app_name) + "_" + activity.quizFileName;
								
			    // Show the quiz buttons only if the quiz title does not contain
			    // the Text_NotAllowedDownload keyword.
							
				//Define a pattern to find if the quiz title contains the keyword
				Pattern quizDownloadPattern = 
		        Pattern.compile(Pattern.quote(activity.getResources().getString(R.string.Text_NotAllowedDownload)),
		        Pattern.CASE_INSENSITIVE);
		        
		        // The keyword is quoted so it matches literally. It may appear anywhere in the
		        // prefixed name, in any case.
		        Matcher quizDownloadMatcher = quizDownloadPattern.matcher(activity.quizFileName);
						        
		        //If the quiz title does not contain the keyword
		        if (!quizDownloadMatcher.find())
		        {
		        	//Show the buttons (play etc.)
		        	activity.showQuizButtons();
		        	//hide the rating bar initially
		        	activity.ratingBar.setVisibility(View.INVISIBLE);
		        	activity.submitRatingButton.setVisibility(View.INVISIBLE);
		        }
		        
		        //If the quiz title contains the keyword
		        else
		        {
		        	//Hide the quiz buttons
		        	activity.hideQuizButtons();
		        	activity.ratingBar.setVisibility(View.VISIBLE);
		        	activity.submitRatingButton.setVisibility(View.VISIBLE);
		        	// Resets the bar so stars from a previously selected quiz are not shown.
		        	activity.ratingBar.setRating(0.0f);
		        	
		        	//Get the shared preference of all the quizzes that has already been rated
		        	activity.ratedQuizzesPreferences = activity.getSharedPreferences("ratedQuizzesPrefs", Context.MODE_PRIVATE);
		        	
		        	//Get the rating already given to this quiz, if any
		        	String quizRating = activity.ratedQuizzesPreferences.getString(activity.buildQuizKey(activity.quizFileName), "");
		        	
		        	
		        	//If the quiz was already rated, show the stored rating and hide the submit button
		        	if (quizRating.length() != 0)
		        	{
		        		//show the rating bar
		        		activity.ratingBar.setVisibility(View.VISIBLE);
		        		// A stored rating hides submit, so this quiz cannot be rated again from
		        		// here.
		        		activity.submitRatingButton.setVisibility(View.INVISIBLE);
		        		// The stored text is what a successful save cached, so parseFloat reads it
		        		// back. For example, "4.0" gives 4.0.
		        		activity.ratingBar.setRating(Float.parseFloat(quizRating));
		        	}
		        	
		        	
		        	//If the quiz has not been rated yet
		        	else
		        	{
		        		//Hide rating bar and show submit button
		        		activity.ratingBar.setVisibility(View.INVISIBLE);
		        		// An empty stored value, the default, counts as not rated.
		        		activity.submitRatingButton.setVisibility(View.VISIBLE);
		        	}
		        }
		        
				// Stops after the first matching id.
				break;
			}
		}
	}
}
