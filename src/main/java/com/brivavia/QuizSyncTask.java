/*
 * Deletes the stored content for selectedQuizKey through the content client, then picks the next
 * task by outcome: DeleteQuizListTask after a failure, DeleteQuizTask after success. A progress
 * dialog stays up during the request.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evlaren.brivavia.content.QuizContentClient;
import com.evlaren.brivavia.content.QuizContentCollection;
import com.evlaren.brivavia.content.QuizContentClient;

public class QuizSyncTask extends AsyncTask<Context, Void, Long> {

    final BrowsePrivateActivity activity;
    
    public QuizSyncTask(BrowsePrivateActivity activity) {
        this.activity = activity;
    }

    /**
     * pendingError must be null on entry, since any leftover value selects the failure branch.
     */
    protected Long doInBackground(Context... contexts) {
        QuizContentClient builder = new QuizContentClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new QuizSyncCallback(this));
        QuizContentCollection endpoint = HttpsRequestHelper.attachInterceptor(builder).build();

        try {
        	endpoint.delete(activity.selectedQuizKey).execute();
        } catch (Exception e) {
			// This value stays set after the run, so the next task starts with the error still
			// recorded.
			activity.pendingError=e.toString();
		} 
        return 0L;
    }

    @Override
    protected void onPostExecute(Long result) {
        
    	progressDialog.dismiss();
        
        // Another task runs either way; no error is shown here.
        if (activity.pendingError!=null){
        	new DeleteQuizListTask(activity).execute(activity.getApplicationContext());
        }
        else {
        	new DeleteQuizTask(activity).execute(activity.getApplicationContext());
        }
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        

        // The dialog is created on the UI thread before the delete and dismissed first in
        // onPostExecute.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }

    private ProgressDialog progressDialog;
}
