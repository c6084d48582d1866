/*
 * Fetches the list of private quizzes in the background. On the UI thread it stores each quiz in
 * local preferences and reloads the list for the active mode. A socket timeout is recorded as the
 * marker "SocketTimeOut", which makes the finish step offer a retry dialog; other errors are shown
 * as a toast. Results flow through the activity's quizListResponse, privateQuizList and
 * pendingError fields.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.net.SocketTimeoutException;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

public class LoadLibraryTask extends AsyncTask<Context, Void, Long> {

	final BrowsePrivateActivity activity;
	public LoadLibraryTask(BrowsePrivateActivity activity) {
		super();
		this.activity = activity;
	}

	private ProgressDialog progressDialog;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading_Library));
		progressDialog.show();
	}

	@Override
	protected Long doInBackground(Context... params) {
		PrivateQuizBuilder quizBuilder = new PrivateQuizBuilder(
		    com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
		    new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
		    new LoadLibraryRequestCallback(this)
		    );
		PrivateQuizClient privateQuizClient = HttpsRequestHelper.attachInterceptor(quizBuilder).build();
		try {
			activity.quizListResponse = privateQuizClient.newList().execute();
		} catch (SocketTimeoutException ste) {
			activity.pendingError = "SocketTimeOut";
		} 
		catch (Exception e) {
			activity.pendingError = e.toString();
		}
		return 0L;
	}

	@Override
	protected void onPostExecute(Long result) {
		onLibraryLoaded(result);
	}

	protected void onLibraryLoaded(Long result) {
		progressDialog.dismiss();
		try {
			if (activity.pendingError == null) {
				activity.privateQuizList = activity.quizListResponse.getItems();
				for (int i = 0; i < activity.privateQuizList.size(); i++) {
					// Each quiz is saved under its upload date, with the quiz's toString() as the
					// stored value.
					String quizInfo = activity.privateQuizList.get(i).toString();
					String uploadDate = activity.privateQuizList.get(i).getUploadDate().toString();
					activity.savePrivateQuizEntry(uploadDate, quizInfo);
				}
				// sharedWithYouMode is checked first. With neither mode set, the entries are saved
				// but no list is reloaded.
				if (activity.sharedWithYouMode == true) {
					activity.loadSharedWithYou();
				} else if (activity.sharedByYouMode == true) {
					activity.loadSharedByYou();
				}
			} else if (activity.pendingError == "SocketTimeOut"){
				// setCancelable(false) means the dialog closes only through a button: Okay starts
				// a new load, and Cancel just closes it.
				new AlertDialog.Builder(activity)
				.setMessage(activity.getResources().getString(R.string.Text_SocketErrorRetry))
				.setCancelable(false)
				.setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay),
						new RetryLoadLibraryListener(this))
						.setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel),
								new RetryCancelListener(this))
								.show();

			} else {
				Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
			}						
		} catch (Exception e) {
			// An exception while saving entries or reloading is stored in pendingError with no
			// message shown.
			activity.pendingError = e.toString();
		}	
	}
}
