/*
 * Loads the public quiz list for the library screen. The background step fetches the list into
 * activity.quizListResponse. The UI step then does one of three things: it stores each item
 * locally and shows the library, offers a retry after a socket timeout, or shows other errors in a
 * toast. A progress dialog stays up for the whole run.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;
import com.evlaren.brivavia.table.QuizTableClient;

import java.net.SocketTimeoutException;

public class LibraryLoadTask extends AsyncTask<Context, Void, Long> {

    final BrowseLibraryActivity activity;

    public LibraryLoadTask(BrowseLibraryActivity activity) {
        this.activity = activity;
    }

    protected Long doInBackground(Context... contexts) {
        QuizTableClient builder = new QuizTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new LibraryLoadCallback(this));
        QuizTableCollection endpoint = HttpsRequestHelper.attachInterceptor(builder).build();

        try {
            // pendingError must be null on entry, since onPostExecute reads any non-null value as
            // a failure.
            activity.quizListResponse = endpoint.list().execute();
        } catch (SocketTimeoutException e2) {
        	// A fixed marker lets onPostExecute tell a timeout from other failures.
        	activity.pendingError = "SocketTimeOut";
        } catch (Exception e1) {
        	activity.pendingError = e1.toString();
        }
        return 0L;
    }

    @Override
    protected void onPostExecute(Long result) {
    	
    	progressDialog.dismiss();
        
        try {
        	if (activity.pendingError==null) {
        	activity.quizList=activity.quizListResponse.getItems();
        	for(int i=0; i<activity.quizList.size();i++) {
        		String value=activity.quizList.get(i).toString();
            	// Each item is stored under its upload date text, with the item's full text as the
            	// value.
            	String key=activity.quizList.get(i).getUploadDate().toString();  
            	activity.saveQuizListEntry(key, value);
            }
        	activity.displayLibrary();
        	}
            
            else if (activity.pendingError == "SocketTimeOut") {
            	// The == test matches because the marker is the same interned literal set in
            	// doInBackground; the dialog cannot be dismissed without choosing retry or cancel.
            	new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.Text_SocketErrorRetry)).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new LibraryRetryListener(LibraryLoadTask.this)).setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new LibraryCancelListener(LibraryLoadTask.this)).show();
            }
            
            else {
            	Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        	// Exceptions raised here are stored without being shown.
        	activity.pendingError = e.toString();
            
        }
       
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        

        // Created on the UI thread before doInBackground runs and dismissed first thing in
        // onPostExecute.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading_Library));
        progressDialog.show();
    }

    private ProgressDialog progressDialog;
}
