/*
 * Looks up whether a private quiz has been shared. onPreExecute shows a loading dialog, and
 * queryShares fetches the quiz by sharedQuizKey into sharedQuiz. On the UI thread, showShareResult
 * then picks one of four outcomes: an error toast, a "does not exist" toast for a null result, a
 * "not shared yet" toast when the result lacks the key, or showSharedUsers on the activity.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

public class ShareCheckTask2 extends AsyncTask<Context, Integer, Long> 
{
    private ProgressDialog progressDialog;
    final ShareActivity activity; 
    
    public ShareCheckTask2 (ShareActivity shareActivity)
    {
    	activity = shareActivity;
    }
    
    /**
     * Runs off the UI thread. Any exception is kept as text in pendingError rather than thrown,
     * so showShareResult can report it.
     */
    protected Long queryShares(Context... params) 
    {
    	// The builder gets the platform-compatible transport, the JSON factory and a request
    	// initializer that changes nothing; HttpsRequestHelper adds its interceptor before
    	// buildClient.
    	PrivateQuizClient serviceHandler = HttpsRequestHelper.attachInterceptor(new PrivateQuizBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new ShareCheckCallback2(this))).buildClient();
    	 
        try 
        {
        	activity.sharedQuiz = serviceHandler.newGetById(activity.sharedQuizKey).execute();
        
        } 
        catch(Exception e) 
        {	
        	activity.pendingError = e.toString();
        }

        return 0L;
    }

    protected void showShareResult(Long result) 
    {
    	progressDialog.dismiss();
    	if (activity.pendingError!= null)  //Check if any error occurred in fetching the records
    	{
    	    Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
    	    // Clearing pendingError after showing it stops the same failure from being reported
    	    // again by the next task that checks this field, such as SendEmailTask.
    	    activity.pendingError = null;
    	} 
    	else 
    	{  
    		if ((activity.sharedQuiz != null)) 
	    	{
    			// A list that does not contain sharedQuizKey counts as not shared yet.
    			if ((!(activity.sharedQuiz.containsValue(activity.sharedQuizKey)))) 
	            {  
	                // The quiz name is the text after the first underscore, or the whole title
	                // when there is none.
	                String quizName = activity.quizTitle.substring(activity.quizTitle.indexOf("_")+1);
	                Toast.makeText(activity.getBaseContext(), "The quiz '"+quizName+"' has not been shared with anyone yet", Toast.LENGTH_LONG).show();
	            } 
	            else
	            {        		
	                activity.showSharedUsers();
	            }
	        } 
	        else
	        { 
	        	// Reached when the fetch raised no error yet sharedQuiz is null.
	        	String quizName = activity.quizTitle.substring(activity.quizTitle.indexOf("_")+1);
	            Toast.makeText(activity.getBaseContext(), "The quiz " +quizName+ " does not exist in the Private Quiz Library and has not been shared with anyone yet", Toast.LENGTH_LONG).show();
	        }
    	}
    }

	@Override
	protected Long doInBackground(Context... params) {
		return queryShares(params);
	}

	@Override
	protected void onPostExecute(Long result) {
		showShareResult(result);
	}
	
	 @Override
	    protected void onPreExecute() 
	    {
	        super.onPreExecute();
	 	 
		    progressDialog = new ProgressDialog(activity);
		    progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
		    progressDialog.show();
	    }

}
