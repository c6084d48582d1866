package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.content.QuizContentClient;
import com.evlaren.brivavia.content.QuizContentCollection;
import com.evlaren.brivavia.content.QuizContentClient;

/**
 * Checks on a background thread whether the selected quiz key can be fetched. When it can, it
 * starts the download-count update. It reports back only through activity fields; the returned
 * Long is always 0.
 */
public class QuizAvailabilityTask extends AsyncTask<Context, Void, Long> {

    final BrowseLibraryActivity activity;

    public QuizAvailabilityTask(BrowseLibraryActivity activity) {
        this.activity = activity;
    }

    protected Long doInBackground(Context... urls) {
        QuizContentClient builder = new QuizContentClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new QuizAvailabilityCallback(this));
        QuizContentCollection endpoint = HttpsRequestHelper.attachInterceptor(builder).build();

        try {
            // Any failure is stored as its text in filter. onPostExecute treats a non-null filter
            // as the error path.
            activity.libraryClient = endpoint.get(activity.selectedQuizKey).execute();
        } catch (Exception e1) {
            activity.filter =e1.toString();
        }
        return 0L;
    }

    @Override
    protected void onPostExecute(Long result) {
    	
    	progressDialog.dismiss();
        
        if(activity.filter==null) {
        try {
        	
        	// Only a quiz whose key appears among the fetched values goes on to the count update.
        	if(activity.libraryClient.containsValue(activity.selectedQuizKey)) {
        		DownloadCountUpdateTask downloadCountUpdateTask=new DownloadCountUpdateTask(activity);
                downloadCountUpdateTask.execute(activity.getApplicationContext());
                
        	}
        	
        	else {
        		activity.filter = "Quiz not available for download";
        		Toast.makeText(activity.getBaseContext(), activity.filter, Toast.LENGTH_LONG).show();
        	}
        	
        } catch (Exception e) {
        	
        	// Any exception from the check, including an unset libraryClient, counts as an
        	// unavailable quiz.
        	activity.filter = "Quiz not available for download";
        	Toast.makeText(activity.getBaseContext(), activity.filter, Toast.LENGTH_LONG).show();
        }} 
        else {
        	// The stored error text is shown exactly as it was captured.
        	Toast.makeText(activity.getBaseContext(), activity.filter, Toast.LENGTH_LONG).show();
        }
       
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }

    private ProgressDialog progressDialog;
}
