package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

/**
 * Deletes the quiz with selectedQuizKey through the private client. Only on success does it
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
			endpoint.newDeleteById(activity.selectedQuizKey).execute();
		} catch (Exception e) {
			// pendingError is the error slot, and non-null means failure. Callers must
			// clear it first, or an old error suppresses the follow-up.
			activity.pendingError=e.toString();
		} 
        return 0L;
    }

    @Override
    protected void onPostExecute(Long result) {
        
           progressDialog.dismiss();
           if(activity.pendingError!=null) {
        	   Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
           }
           else {
        		// Runs only when no error text is set.
        		new QuizDownloadCheckTask(activity).execute(activity.getApplicationContext());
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
