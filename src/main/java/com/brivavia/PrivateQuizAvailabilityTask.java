package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

/**
 * Looks up the quiz at selectedQuizKey, then chains to the download check or the action task.
 * Results and errors pass through fields on the activity.
 */
public class PrivateQuizAvailabilityTask extends AsyncTask<Context, Void, Long> {

	final BrowsePrivateActivity activity;
	public PrivateQuizAvailabilityTask(BrowsePrivateActivity activity) {
		super();
		this.activity = activity;
	}

	private ProgressDialog progressDialog;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
		progressDialog.show();
	}

	@Override
	protected Long doInBackground(Context... params) {
		PrivateQuizBuilder quizBuilder = new PrivateQuizBuilder(
		    com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
		    new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
		    new QuizAvailabilityRequestCallback(this)
		    );
		PrivateQuizClient privateQuizClient = HttpsRequestHelper.attachInterceptor(quizBuilder).build();
		// Any failure leaves the exception text in pendingError, which onQuizCheckDone treats
		// as an error. The returned 0 is never read.
		try {
			activity.selectedQuiz = privateQuizClient.newGetById(activity.selectedQuizKey).execute();
		} catch (Exception e) {
			activity.pendingError = e.toString();
		}
		return 0L;
	}

	@Override
	protected void onPostExecute(Long result) {
		onQuizCheckDone(result);
	}

	protected void onQuizCheckDone(Long result) {
		progressDialog.dismiss();
		// pendingError must be null before execute, or a leftover message is shown and nothing
		// chains.
		if (activity.pendingError != null) {
			Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
		} else {
			try {
				// If the lookup throws, the catch removes every stored entry whose quizKey matches
				// and reloads the list of the current mode.
				if (activity.selectedQuiz.containsValue(activity.selectedQuizKey) == true) {
					if (activity.downloadInProgress == true) {
						new QuizDownloadCheckTask(activity).execute(activity.getApplicationContext());
					} else {
						new QuizDeleteTask(activity).execute(activity.getApplicationContext());
					}
				} else {
					activity.pendingError = "Quiz not available";
					Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
				}						
			} catch (Exception e) {
				activity.pendingError = "Quiz not available, may have been removed from the Library";
				SharedPreferences privateQuizPrefs = activity.getSharedPreferences("quizListPrivatePref", 
						Context.MODE_PRIVATE);
				Map<String,?> keys = privateQuizPrefs.getAll();
				try {
					// One unparseable entry stops the scan and the error is swallowed.
					for(Map.Entry<String,?> entry : keys.entrySet()){
						JSONObject jsonObj = new JSONObject(entry.getValue().toString());
						if (jsonObj.getString("quizKey").equals(activity.selectedQuizKey)){
							activity.removePrivateQuizEntry(entry.getKey());
						}
					}
				} catch (Exception e2) {
				}
				if (activity.sharedByYouMode)
					activity.loadSharedByYou();
				else
					activity.loadSharedWithYou();
			} 
		}		
	}
}
