package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

import java.net.SocketTimeoutException;

/**
 * FetchQuizTask Extending AsyncTask class to perform background activity. This class
 * helps in reading the quiz details stored remotely for a given quiz.
 */
public class FetchQuizTask extends AsyncTask 
{
	final SettingHomeActivity activity;
	
	// Define a progress dialog instance
    private ProgressDialog progressDialog;
       
	public FetchQuizTask(SettingHomeActivity activity) 
	{
		super();
		this.activity = activity;
	}
	
    /**
     * Retrieves the record of the selected quiz.
     */
public Long fetchQuiz(Context...context) 
    {
        
    	// A new client is built on every call, and its callback leaves each request unchanged.
    	PrivateQuizClient privateQuizClient = HttpsRequestHelper.attachInterceptor(
			       new PrivateQuizBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
			       new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new FetchQuizCallback(this))).buildClient();
                
        //Here it tries to fetch the quiz record. If an exception occurs, the error message is kept.
       try
       {
           //Fetch the remote saved quiz details
           activity.privateQuizRecord = 
           privateQuizClient.newGetById(activity.buildQuizKey(activity.quizFileName)).execute();
       }
       catch (SocketTimeoutException socketTimeoutException)
       {
    	   // Errors are kept as text in pendingError, with a timeout stored as
    	   // SocketTimeOut. The field must be null before the task runs, or a stale error is
    	   // reported.
    	   activity.pendingError = "SocketTimeOut"; 
       }
       catch (Exception e) 
       {
    	   activity.pendingError = e.toString(); 
       }
       // Always returns 0. Results travel through activity fields, not this value.
       return 0L; 
    }
    
  protected void showFetchResult(Long result)
  {
	  // Dismiss the progress dialog when fetching is finished
	  progressDialog.dismiss();
 
	  // Any stored error is reported and the record is not examined.
	  if (activity.pendingError != null)
		  Toast.makeText(activity.getBaseContext(),"Error in accessing Quiz:" + activity.pendingError, Toast.LENGTH_LONG).show();
	  
	  else 
	  {
		   // A null record and a record without the quiz key both produce the same does-not-exist
		   // message.
		   if (activity.privateQuizRecord != null) 
		   {
			if (!activity.privateQuizRecord.containsValue(activity.buildQuizKey(activity.quizFileName)))
		   {
		        	//Notify user that entered quiz title is incorrect or does not exist
		        	Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.Toast_Text_QuizDoesNotExist), Toast.LENGTH_LONG).show();
		   }
		   else
		   {
			   //Save the entered rating for the selected quiz
			   SaveRatingTask saveRatingTask = new SaveRatingTask(activity);
			   // Only a record holding the key goes on to SaveRatingTask, which appends the rating
			   // to it.
			   saveRatingTask.execute(new Context[]{activity.getApplicationContext()});
		   }
		 }
	     else	 
		 {
	   	        //Notify that, entered quiz title is incorrect or does not exist
	   	        Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.Toast_Text_QuizDoesNotExist), Toast.LENGTH_LONG).show();
		 }
       }	 
  }
    
    	    
    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();

       // Create a progress dialog
       progressDialog = new ProgressDialog(activity);

       // Set progress dialog message
       progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading_SubmitRating));
       // Shown on the UI thread before doInBackground starts, and dismissed in showFetchResult.
       progressDialog.show();
    }
    
    /**
     * Runs off the UI thread. params is the Context[] passed to execute, so the cast holds only
     * for that argument type.
     */
    @Override
    protected Long doInBackground(Object... params) 
    {
        // Get the argument list
        Context[] context = java.util.Arrays.copyOf(params, params.length, Context[].class);
        // Execute the fetchQuiz method with argument
        return fetchQuiz(context);
    }
    
    @Override
    protected void onPostExecute(Object result) 
    {
       // Runs on the UI thread, so showFetchResult may touch views and start the next task.
       showFetchResult((Long) result);
    }
 }
