package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;

import java.util.Date;

public class SaveRatingWithDateTask extends AsyncTask 
{
	// A reference to the owning activity
	final SettingHomeActivity activity;
	
	// Define a progress dialog instance
    private ProgressDialog progressDialog;
       
	public SaveRatingWithDateTask(SettingHomeActivity activity) 
	{
		super();
		this.activity = activity;
	}
	
    /**
     * Appends the entered rating to the comma separated ratings of this quiz,
     * sets the current date and updates the remote rated quiz record.
     */
     public Long saveRatingWithDate(Context...context) 
    {	    		
	    // A new client is built on every call, and its callback leaves each request unchanged.
	    QuizTableCollection ratedQuizClient = HttpsRequestHelper.attachInterceptor(
    			new QuizTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
    			new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new SaveRatingWithDateCallback(this))).collection();
                
        // Here it tries to update the rated quiz record. If an exception occurs, the error message is kept.
        try 
        {
        	  //Get the comma separated ratings already given to this quiz
        	   String existingRatings = activity.ratedQuiz.getRating();
        	  
        	  //First time rated
        	  if (existingRatings == null)
        	  {
        		  //Save the rating
        		  activity.ratedQuiz.setRating(activity.enteredRating);
        	  }
        	  
        	  //If someone has already rated the quiz
        	  else
        	  {
        		  //Add the rating
        		  activity.ratedQuiz.setRating(existingRatings + "," + activity.enteredRating);
        	  }
        	  
        	  //Save the rating modified date
        	  // Stamps the device's current time as the modified date, after the ratings text has
        	  // been extended.
        	  activity.ratedQuiz.setLastActivity(new com.google.api.client.util.DateTime(new Date()));
        	  
        	  // The record sent holds the appended ratings and the new date. The reply replaces
        	  // ratedQuiz.
        	  activity.ratedQuiz = ratedQuizClient.update(activity.ratedQuiz).execute();
       }
       catch (Exception e) 
       {
    	   // Any failure is kept as text, including a null ratedQuiz, and reported by
    	   // showSaveWithDateResult.
    	   activity.pendingError = e.toString();
       }
       // Always returns 0. The outcome is read from pendingError.
       return 0L; 
    }
    
      
    protected void showSaveWithDateResult(Long result)
    {
    	// Dismiss the progress dialog when saving is finished
      	progressDialog.dismiss();
 
      	// On error the cache, dialog and list stay unchanged, so submitting again is possible.
      	if (activity.pendingError != null)
      	  Toast.makeText(activity.getBaseContext(),activity.getResources().getString(R.string.Toast_Text_ErrorUpdateRating)
      			  +activity.pendingError,Toast.LENGTH_LONG).show();
      	else
      	{
      	   Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.Toast_Text_RatingUpdated), Toast.LENGTH_LONG).show();
      	   
      	   //Save rating data for the quiz in cache
    	   activity.preferencesEditor = activity.ratedQuizzesPreferences.edit();
    	   // Caches the rating under the key QuizSelectionListener reads. ratedQuizzesPreferences
    	   // must already be loaded by selecting the quiz.
    	   activity.preferencesEditor.putString(activity.buildQuizKey(activity.quizFileName), activity.enteredRating);
    	   // commit() writes synchronously on the UI thread before the dialog closes.
    	   activity.preferencesEditor.commit();
      		
      	   //Dismiss the input dialog
      	   activity.ratingDialog.dismiss();
      	   
      	   //Refresh the quiz libray
           activity.refreshQuizList();      		
      	}
    }
    
    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();

       // Create a progress dialog
       progressDialog = new ProgressDialog(activity);

       // Set progress dialog message
       progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
       // Shown on the UI thread before doInBackground starts, and dismissed in
       // showSaveWithDateResult.
       progressDialog.show();
    }
    
    /**
     * Runs off the UI thread. params must be the Context[] given to execute.
     */
    @Override
    protected Long doInBackground(Object... params) 
    {
        // Get the argument list
        Context[] context = java.util.Arrays.copyOf(params, params.length, Context[].class);
        // Execute the saveRatingWithDate method with argument
        return saveRatingWithDate(context);
    }
    
    @Override
    protected void onPostExecute(Object result) 
    {
       // Runs on the UI thread, so the handler may update views.
       showSaveWithDateResult((Long) result);
    }
 }
