package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;

import java.net.SocketTimeoutException;

public class FetchRatedQuizTask extends AsyncTask 
{
	final SettingHomeActivity activity;
	
	// Define a progress dialog instance
    private ProgressDialog progressDialog;
       
	public FetchRatedQuizTask(SettingHomeActivity activity) 
	{
		super();
		this.activity = activity;
	}
	
    /**
     * Retrieves the rated quiz record of the selected quiz.
     */
   public Long fetchRatedQuiz(Context...context) 
    {
        
	   // A new client is built on every call, and its callback leaves each request unchanged.
	   QuizTableCollection ratedQuizClient = HttpsRequestHelper.attachInterceptor(
			new QuizTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
			new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new FetchRatedQuizCallback(this))).collection();
                
        // Here it tries to fetch the rated quiz record. If an exception occurs, the error message is kept.
        try 
        {
           //Fetch the remote saved rated quiz details
           activity.ratedQuiz = ratedQuizClient.get(activity.buildQuizKey(activity.quizFileName)).execute();
       }
       catch (SocketTimeoutException socketTimeoutException)
       {
    	   // The exact text SocketTimeOut is what handleFetchResult looks for to offer a retry.
    	   // Any other error is stored as its exception text.
    	   activity.pendingError = "SocketTimeOut"; 
       }
       catch (Exception e) 
       {
    	   activity.pendingError = e.toString(); 
       }
       // Always returns 0. Results travel through activity fields, not this value.
       return 0L; 
    }
    
  protected void handleFetchResult(Long result)
  {
	  // Dismiss the progress dialog when fetching is finished
	  progressDialog.dismiss();
 
	  if (activity.pendingError != null)
	  {
        // Errors other than the timeout are shown and end the handling here.
        if (activity.pendingError != "SocketTimeOut")
        {
		  Toast.makeText(activity.getBaseContext(),"Error in accessing Quiz:" + activity.pendingError, Toast.LENGTH_LONG).show();
		  return;
        }
        
        // A timeout offers a retry. The prompt cannot be cancelled by back press, only by Yes or
        // No.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Internet/Network very slow. Do you want to retry?")
               .setCancelable(false)
               .setPositiveButton("Yes", new RetryFetchClickListener2(this));
               
	    builder.setNegativeButton("No", new CancelFetchClickListener2(this));

		AlertDialog alert = builder.create();
	    alert.show();
	    return;
	  }
	  	
	  // A record that holds the quiz key gets the dated save. Otherwise the private store is tried
	  // through FetchQuizTask.
	  if (activity.ratedQuiz != null) 
	  {
			if (!activity.ratedQuiz.containsValue(activity.buildQuizKey(activity.quizFileName)))
		   {
		        //Fall back to the quiz record of the private quiz store
		        FetchQuizTask fetchQuizTask = new FetchQuizTask(activity);
		        // Each fallback starts a new task with its own progress dialog.
		        fetchQuizTask.execute(new Context[]{activity.getApplicationContext()});
		   }
		   else
		   {
			   //Save the entered rating for the selected quiz
			   SaveRatingWithDateTask saveRatingWithDateTask = new SaveRatingWithDateTask(activity);
			   saveRatingWithDateTask.execute(new Context[]{activity.getApplicationContext()});
		   }
		 }
	  
	  	 
	  //No rated quiz record was found
	  else	 
	  {
	        //Fall back to the quiz record of the private quiz store
	        FetchQuizTask fetchQuizTask = new FetchQuizTask(activity);
	        fetchQuizTask.execute(new Context[]{activity.getApplicationContext()});
	  }
  }
    
    	    
    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();

       //Create a progress dialog
       progressDialog = new ProgressDialog(activity);

       // Set progress dialog message
       progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading_SubmitRating));
       // Shown on the UI thread before doInBackground starts, and dismissed in handleFetchResult.
       progressDialog.show();
    }
    
    /**
     * Runs off the UI thread. params must be the Context[] given to execute, or the cast fails.
     */
    @Override
    protected Long doInBackground(Object... params) 
    {
        // Get the argument list
        Context[] context = java.util.Arrays.copyOf(params, params.length, Context[].class);
        // Execute the fetchRatedQuiz method with argument
        return fetchRatedQuiz(context);
    }
    
    @Override
    protected void onPostExecute(Object result) 
    {
       // Runs on the UI thread, so the handler may show dialogs and start tasks.
       handleFetchResult((Long) result);
    }
 }
