package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

public class SaveRatingTask extends AsyncTask 
{
	// A reference to the owning activity
	final SettingHomeActivity activity;
	
	// Define a progress dialog instance
    private ProgressDialog progressDialog;
       
	public SaveRatingTask(SettingHomeActivity activity) 
	{
		super();
		this.activity = activity;
	}
	
    /**
     * Appends the entered rating to the comma separated ratings of this quiz
     * and updates the remote quiz record.
     */
     public Long saveRating(Context...context) 
    {	    		
	 // A new client is built on every call, and its callback leaves each request unchanged.
	 PrivateQuizClient privateQuizClient = HttpsRequestHelper.attachInterceptor(
		 new PrivateQuizBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
		 new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new SaveRatingCallback(this))).buildClient();
                
        // Here it tries to update the quiz record. If an exception occurs, the error message is kept.
        try 
        {
        	  //Get the comma separated ratings already given to this quiz
        	  String existingRatings = activity.privateQuizRecord.getRating();
        	  
        	  //First time rated
        	  if (existingRatings == null)
        	  {
        		  //Save the rating
        		  activity.privateQuizRecord.withRating(activity.enteredRating);
        	  }
        	  
        	  //If someone has already rated the quiz
        	  else
        	  {
        		  //Add the rating
        		  activity.privateQuizRecord.withRating(existingRatings + "," + activity.enteredRating);
        	  }
        	  
        	  // Ratings now include the new value appended, e.g. 4.0 then 3.5 gives "4.0,3.5". The
        	  // returned record replaces privateQuizRecord.
        	  activity.privateQuizRecord = privateQuizClient.newUpdate(activity.privateQuizRecord).execute();
       }
       catch (Exception e) 
       {
    	   // Any failure is kept as text for showSaveResult, including a null privateQuizRecord.
    	   activity.pendingError = e.toString();
       }
       // Always returns 0. The outcome is read from pendingError.
       return 0L; 
    }
    
      
    protected void showSaveResult(Long result)
    {
    	// Dismiss the progress dialog when saving is finished
      	progressDialog.dismiss();
 
      	// On error the cache, dialog and list stay as they were, so the rating can be submitted
      	// again.
      	if (activity.pendingError != null)
      	  Toast.makeText(activity.getBaseContext(),activity.getResources().getString(R.string.Toast_Text_ErrorUpdateRating)
      			  +activity.pendingError,Toast.LENGTH_LONG).show();
      	else
      	{
      	   Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.Toast_Text_RatingUpdated), Toast.LENGTH_LONG).show();
      	   
      	   //Save rating data for the quiz in cache
    	   activity.preferencesEditor = activity.ratedQuizzesPreferences.edit();
    	   // Caches the rating under the key QuizSelectionListener reads, so the quiz shows as
    	   // rated. ratedQuizzesPreferences must already be loaded by selecting the quiz.
    	   activity.preferencesEditor.putString(activity.buildQuizKey(activity.quizFileName), activity.enteredRating);
    	   // commit() writes to storage synchronously on the UI thread.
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
       // Shown on the UI thread before doInBackground starts, and dismissed in showSaveResult.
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
        // Execute the saveRating method with argument
        return saveRating(context);
    }
    
    @Override
    protected void onPostExecute(Object result) 
    {
       // Runs on the UI thread, so the result handler may update views and the cache.
       showSaveResult((Long) result);
    }
 }
