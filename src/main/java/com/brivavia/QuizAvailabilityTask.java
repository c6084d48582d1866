/*
 * Checks that a library quiz can be downloaded before counting and saving it. The background step
 * fetches the content stored under selectedQuizKey into activity.quizContent. The UI step starts
 * DownloadCountUpdateTask only when that content holds the key as one of its values; otherwise it
 * shows a toast. pendingError links the two steps and is never cleared here.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.content.QuizContentClient;
import com.evlaren.brivavia.content.QuizContentCollection;
import com.evlaren.brivavia.content.QuizContentClient;

public class QuizAvailabilityTask extends AsyncTask<Context, Void, Long> {

    final BrowseLibraryActivity activity;

    public QuizAvailabilityTask(BrowseLibraryActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers must set pendingError to null first; a leftover value skips straight to its toast
     * even if the fetch succeeds.
     */
    protected Long doInBackground(Context... contexts) {
        QuizContentClient builder = new QuizContentClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new QuizAvailabilityCallback(this));
        QuizContentCollection endpoint = HttpsRequestHelper.attachInterceptor(builder).build();

        try {
            // Any failure is stored as its text in pendingError. onPostExecute treats a non-null pendingError
            // as the error path.
            activity.quizContent = endpoint.get(activity.selectedQuizKey).execute();
        } catch (Exception e1) {
            activity.pendingError =e1.toString();
        }
        return 0L;
    }

    @Override
    protected void onPostExecute(Long result) {
    	
    	progressDialog.dismiss();
        
        if(activity.pendingError==null) {
        try {
        	
        	// Availability means the returned content map has selectedQuizKey among its values,
        	// not just that the fetch returned.
        	if(activity.quizContent.containsValue(activity.selectedQuizKey)) {
        		// The count task then saves the file in its own onPostExecute.
        		new DownloadCountUpdateTask(activity).execute(activity.getApplicationContext());
                
        	}
        	
        	else {
        		activity.pendingError = "Quiz not available for download";
        		Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
        	}
        	
        } catch (Exception e) {
        	
        	// Any exception from the check, including an unset quizContent, counts as an
        	// unavailable quiz.
        	activity.pendingError = "Quiz not available for download";
        	Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
        }} 
        else {
        	// The fetch failure text is shown as it is.
        	Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
        }
       
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        

        // Created on the UI thread before the request and dismissed first in onPostExecute.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }

    private ProgressDialog progressDialog;
}
