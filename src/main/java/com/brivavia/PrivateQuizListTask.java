/*
 * Brings the local list of private quizzes up to date one remote item per run. Each run fetches
 * the server list from offset refreshCounter and compares the first item's upload date with the
 * first key of the sorted local entries. When the remote item is newer, it is kept in
 * downloadedUploads, refreshCounter rises and a new task runs. When the keys match, the kept items
 * are saved and the current view reloads. refreshCounter, downloadedUploads and pendingError live
 * on the activity and carry state between runs.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

public class PrivateQuizListTask extends AsyncTask<Context, Void, Long> {

    final BrowsePrivateActivity activity;

    public PrivateQuizListTask(BrowsePrivateActivity activity) {
        this.activity = activity;
    }

    protected Long doInBackground(Context... contexts) {
        PrivateQuizBuilder builder = new PrivateQuizBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new PrivateQuizListCallback(this));
        PrivateQuizClient endpoint = HttpsRequestHelper.attachInterceptor(builder).build();

        try {
			activity.quizListResponse = endpoint.newList().setOffset(activity.refreshCounter).execute();
		} catch (SocketTimeoutException e) {
			// This marker string is the same one the retry check below compares by reference.
			activity.pendingError="SocketTimeOut";
		} catch (Exception e) {
			activity.pendingError=e.toString();
		}
        return 0L;
    }

    @Override
    protected void onPostExecute(Long result) {
        
    	progressDialog.dismiss();
    	
        try {
        	if(activity.pendingError!=null) {
        		if (activity.pendingError == "SocketTimeOut") {
        			new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.Text_SocketErrorRetry)).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new PrivateQuizRetryListener(this)).setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new CancelDialogListener(this)).show();
        			
        		}
        		else {
        			Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
        		}
        	}
        	else {
        	activity.quizListResponse.size();
        	activity.privateQuizList=activity.quizListResponse.getItems();
        	// A list that ends after newer entries were collected ends the run as caught up.
        	boolean listEnded = activity.refreshCounter > 0 && (activity.privateQuizList == null || activity.privateQuizList.isEmpty());
        	if (!listEnded) activity.privateQuizList.size();
        	// Only item 0 is compared. An empty list on the first run throws here and the catch
        	// shows the error.
        	String latestRemoteKey = listEnded ? null : activity.privateQuizList.get(0).getUploadDate().toString();
        	// Entry 0 of the sorted local entries is the key used for the comparison; if there are
        	// no local entries, this throws into the catch, which shows the error.
        	activity.quizEntries = activity.sortEntriesDescending(activity.quizPrefs);
        	String latestLocalKey=activity.quizEntries[0].getKey().toString();
        	// Equal keys send an ended list into the branch below that saves the collected items.
        	if (listEnded) latestRemoteKey = latestLocalKey;
        	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	// The first 19 characters hold the date and the time to the second, with T between
        	// them; anything after that, such as fractions or a zone, is dropped before parsing.
        	Date remoteDate=sDateFormat.parse(latestRemoteKey.substring(0, 19).replace("T", " "));
        	Date localDate=sDateFormat.parse(latestLocalKey.substring(0, 19).replace("T", " "));
        	if(localDate.compareTo(remoteDate)>0) {
        		//if the local datestamp is ahead of the remote one
        		//you should delete the local entry and then quiz all over again. 
        		activity.removePrivateQuizEntry(latestLocalKey);
        		
        		 if(activity.sharedByYouMode) {
                 	activity.loadSharedByYou();
                 }
                 else {
                 	if(activity.sharedWithYouMode) {
                 		activity.loadSharedWithYou();
                 	} 
                 }
        	}
        	else if (latestRemoteKey.equals(latestLocalKey)) {
        		// Keys that are equal as text mean the scan has reached local data; a
        		// refreshCounter above zero means items were collected and are saved now.
        		if(activity.refreshCounter>0) {
        			Iterator<String> keys = activity.downloadedUploads.keys();
        			while (keys.hasNext()) {
        				String uploadDate = keys.next();
        				String quizInfo = activity.downloadedUploads.getString(uploadDate);
        				activity.removePrivateQuizEntry(uploadDate);
        				activity.savePrivateQuizEntry(uploadDate, quizInfo);
        			}
        			 if(activity.sharedByYouMode) {
                     	activity.loadSharedByYou();
                     }
                     else {
                     	if(activity.sharedWithYouMode) {
                     		activity.loadSharedWithYou();
                     	} 
                     }
        			// Reset after saving so the next refresh starts at offset 0 with nothing
        			// collected.
        			activity.downloadedUploads = new JSONObject();
        			activity.refreshCounter = 0;
        		}
        		else if (activity.showAllUsersOption) {
        			// With nothing new and showAllUsersOption set, the shared-with-you view still
        			// loads.
        			activity.loadSharedWithYou();
        		}
        		else {
        		Toast.makeText(activity, "No new quiz", Toast.LENGTH_LONG).show();}
        	}
        	// remote has a newer entry: remember it and fetch the next one
        	else {
          	 
        		// Both a later remote date and strings that differ but parse to the same second
        		// land here.
        		String quizInfo=activity.privateQuizList.get(0).toString();
            	String uploadDate=activity.privateQuizList.get(0).getUploadDate().toString();  
            	activity.downloadedUploads.put(uploadDate, quizInfo);
        		// Example: the newest local key is L and offset 0 returns A, newer than L, so A is
        		// kept and the counter becomes 1; the next run at offset 1 returns L, and A is
        		// saved.
        		activity.refreshCounter = activity.refreshCounter+1;
        		// The next run shows its own progress dialog; this one has already closed.
        		new PrivateQuizListTask(activity).execute(activity.getApplicationContext());
            
        	}
        }
        } catch (Exception e) {
        	// Any parse, index or null failure above ends the run here with a toast;
        	// refreshCounter and downloadedUploads keep their values.
        	activity.pendingError = e.toString();
        	Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
        	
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
