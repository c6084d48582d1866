/*
 * Brings the locally saved quiz list up to date with the server one page at a time. Each run
 * fetches page activity.pageIndex in the background, then compares the upload date of that page's
 * first quiz with the newest saved entry. While the server is newer, it stashes that quiz in
 * activity.downloadedDates, increments pageIndex and launches a fresh task for the next page. When
 * the dates meet, or a later page comes back empty, the stashed quizzes are saved, pageIndex
 * returns to 0 and the library is redrawn. State is shared only through BrowseLibraryActivity
 * fields, and a socket timeout offers a retry of the same page.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

public class FetchQuizListTask  extends AsyncTask<Context, Integer, Long>{
    private ProgressDialog progressDialog;
    final BrowseLibraryActivity activity;
    
    public FetchQuizListTask(BrowseLibraryActivity activity){
    	this.activity = activity;
    }
    
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared here so that handleQuizListResult sees only this run's error.
        activity.pendingError = null;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }

	/**
	 * We are trying to Execute the Task at Background. So, No UI Manipulation will be done in this method.
	 */
	@Override
	protected Long doInBackground(Context... context) {
		return fetchQuizList(context);
	}
	
	@Override
	protected void onPostExecute(Long result){
		handleQuizListResult(result);			
	}
	
	protected Long fetchQuizList(Context... context){
		// A client is built for each run, with FetchQuizListCallback as its request initializer,
		// and passed through HttpsRequestHelper.attachInterceptor before any request is made.
		QuizTableCollection quizCollection = HttpsRequestHelper.attachInterceptor(
				new QuizTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new FetchQuizListCallback(FetchQuizListTask.this))).collection();
	    
		try {
			// The response and any error go into activity fields rather than the return value,
			// which is always 0.
			activity.quizListResponse = quizCollection.list().setPage(Integer.valueOf(activity.pageIndex)).execute();
		} catch (SocketTimeoutException e2) {
			// A fixed marker that handleQuizListResult checks to offer a retry instead of a plain
			// toast.
			activity.pendingError = "SocketTimeOut";
		} catch (Exception e1) {

			activity.pendingError = e1.toString();
		}

        return 0l; 
	}
	
	protected void handleQuizListResult(Long lResult){
	progressDialog.dismiss();
	
	String firstQuizUpDate = "";
	String lastQuizUpDate = "";
	
	try {
		if (activity.pendingError == null){
			int quizCount = activity.quizListResponse.size();
			activity.quizList = activity.quizListResponse.getItems();
			// A page past the end, after newer quizzes were collected, ends the run as caught up.
			boolean listEnded = activity.pageIndex > 0 && (activity.quizList == null || activity.quizList.isEmpty());
			quizCount = listEnded ? 0 : activity.quizList.size();
			// On page 0, a null or empty list is not covered by listEnded, so get(0) throws and
			// the catch below shows the error.
			firstQuizUpDate = listEnded ? null : activity.quizList.get(0).getUploadDate().toString();
			
			// Entry keys are parsed as upload dates, and quizEntries[0] is taken as the newest
			// saved quiz. With no saved entries, index 0 throws into the catch below.
			activity.quizEntries = activity.sortEntriesDescending(activity.savedQuizzes);
			lastQuizUpDate = activity.quizEntries[0].getKey().toString();
			if (listEnded) firstQuizUpDate = lastQuizUpDate;

		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		    // Only the first 19 characters are parsed, with the ISO 'T' separator turned into a
		    // space. Fractions of seconds and zone suffixes are ignored, so both dates compare at
		    // second precision.
		    Date dateFirstQuiz = formatter.parse(firstQuizUpDate.substring(0 ,19).replace("T", " "));
		    Date dateLastQuiz = formatter.parse(lastQuizUpDate.substring(0 ,19).replace("T", " "));
		    
		    // If the newest saved entry is later than the server's newest, that saved entry is
		    // dropped and the library is redrawn.
		    if(dateLastQuiz.compareTo(dateFirstQuiz) > 0){
		    	//update recent quizzes with server to synch them
		    	activity.removeQuizListEntry(lastQuizUpDate);
		    	activity.displayLibrary();
		    }
			
			else if(firstQuizUpDate.equals(lastQuizUpDate)){
				//no new quiz	
				activity.displayLibrary();
				
				// pageIndex above 0 means earlier pages stashed newer quizzes in downloadedDates.
				// They are saved under their upload-date keys, then the stash and page counter are
				// reset so the next run starts from page 0.
				if(activity.pageIndex > 0){
					//new quiz found
					Iterator<String> keys = activity.downloadedDates.keys();
					
					while( keys.hasNext() ) {
					    String key = keys.next();
					    String quizDetail = activity.downloadedDates.getString(key);
					    activity.saveQuizListEntry(key, quizDetail);					    
				    }
					activity.displayLibrary();					
					activity.downloadedDates = new JSONObject();
					activity.pageIndex = 0;
				}
				else
					Toast.makeText(activity, "No new quiz", Toast.LENGTH_LONG).show();
			}
			else{
				//fetch next set of top quizzes
				String quizDetail = activity.quizList.get(0).toString();
				String uploadDate = activity.quizList.get(0).getUploadDate().toString();
				
				// If the server's first quiz has the same quizKey as the newest saved entry, that
				// entry is removed. savedQuizzes and quizEntries are then reloaded from the
				// "quizListPref" preferences, so later pages compare against the next saved date.
				if(activity.quizList.get(0).getQuizKey().equals(new JSONObject(activity.quizEntries[0].getValue().toString()).getString("quizKey"))){
					String lastSavedKey = activity.quizEntries[0].getKey();
					activity.removeQuizListEntry(lastSavedKey);
					
					SharedPreferences quizListPrefs;
					
					quizListPrefs = activity.getSharedPreferences("quizListPref", Context.MODE_PRIVATE);
					activity.savedQuizzes = quizListPrefs.getAll();
					activity.quizEntries = activity.sortEntriesDescending(activity.savedQuizzes);
				}
				
				// The quiz is stashed under its upload date and is only saved once a later page
				// catches up.
				activity.downloadedDates.put(uploadDate, quizDetail);
				activity.pageIndex++;
				
				// Each page needs a new task because an AsyncTask instance can run only once;
				// pageIndex has already moved on.
				new FetchQuizListTask(activity).execute(activity.getApplicationContext());		
			}
			
		}
		else{
			// try again if it is socket timeout exception
			if(activity.pendingError == "SocketTimeOut"){
				// The retry prompt cannot be cancelled with the back key. OK re-runs the same page
				// through RetryFetchClickListener, and Cancel only closes the prompt.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(activity.getResources().getString(R.string.Text_SocketErrorRetry))
				    .setCancelable(false)
				    .setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new RetryFetchClickListener(FetchQuizListTask.this))
				    
				    .setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new CancelFetchClickListener(FetchQuizListTask.this))
				    .show();
			}
			else{		
				Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();						
			}
		}
	} catch (Exception e) {
		// Any failure while reading the response, such as an unparsable date, ends here and is
		// shown as a toast.
		activity.pendingError = e.toString();
		Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
	}
	}    
	
}
