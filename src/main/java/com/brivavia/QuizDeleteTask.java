package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

/**
 * Deletes the quiz with downloadedQuizKey through the private client. Only on success does it
 * start the follow-up task.
 */
public class QuizDeleteTask extends AsyncTask<Context, Void, Long> {

    final BrowsePrivateActivity activity;

    public QuizDeleteTask(BrowsePrivateActivity activity) {
        this.activity = activity;
    }

    protected Long doInBackground(Context... contexts) {
        PrivateQuizBuilder builder = new PrivateQuizBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new QuizDeleteCallback(this));
        PrivateQuizClient endpoint = HttpsRequestHelper.attachInterceptor(builder).build();
      
        try {
			endpoint.newDeleteById(activity.downloadedQuizKey).execute();
		} catch (Exception e) {
			// pendingQuizName doubles as the error slot, and non-null means failure. Callers must
			// clear it first, or an old error suppresses the follow-up.
			activity.pendingQuizName=e.toString();
		} 
        return 0L;
    }

    @Override
    protected void onPostExecute(Long result) {
        
           progressDialog.dismiss();
           if(activity.pendingQuizName!=null) {
        	   Toast toast = Toast.makeText(activity.getBaseContext(), activity.pendingQuizName, Toast.LENGTH_LONG);
               toast.show();
           }
           else {
        		// Runs only when no error text is set.
        		QuizDownloadCheckTask qDeleteTask=new QuizDownloadCheckTask(activity);
               qDeleteTask.execute(activity.getApplicationContext());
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
