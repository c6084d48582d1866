package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

import com.evlaren.brivavia.content.QuizContentClient;
import com.evlaren.brivavia.content.QuizContentCollection;

// Loads the quiz content; depending on the mode it then downloads, saves or syncs the quiz.
// If the content is gone, the quiz is dropped from the locally stored private quiz list.

public class QuizDownloadCheckTask extends AsyncTask<Context, Void, Long> {

	final BrowsePrivateActivity activity;

	public QuizDownloadCheckTask(BrowsePrivateActivity activity) {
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
		QuizContentClient quizBuilder = new QuizContentClient(
				com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
				new QuizDownloadCheckRequestCallback(this)
				);
		QuizContentCollection contentCollection = HttpsRequestHelper
				.attachInterceptor(quizBuilder).build();
		try {
			// On failure pendingError holds the exception text and quizCache keeps its previous
			// value.
			activity.quizCache = contentCollection.get(activity.selectedQuizKey).execute();
		} catch (Exception e) {
			activity.pendingError = e.toString();
		}
		return 0L;
	}

	@Override
	protected void onPostExecute(Long result) {
		onQuizContentFetched(result);
	}

	protected void onQuizContentFetched(Long result) {
		progressDialog.dismiss();

		if (activity.pendingError != null) {
			Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
		} else {
			// sharedWithYouMode wins over sharedByYouMode. If neither is set, nothing happens
			// after the dialog closes.
			if (activity.sharedWithYouMode == true) {
				try {
					if (activity.quizCache.containsValue(activity.selectedQuizKey) == true) {
						new DownloadQuizTask(activity).execute(activity.getApplicationContext());
					} else {
						activity.pendingError = "Quiz not available for download";
						Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
					}						
				} catch (Exception e) {
					// Reached when the availability check throws. Stored entries with this quizKey
					// are removed and the shared-with-you list is reloaded. This method does not
					// show the message set here.
					activity.pendingError = "Quiz not available for download, may have been removed from the Library";
					SharedPreferences privateQuizPrefs = activity.getSharedPreferences("quizListPrivatePref", 
							Context.MODE_PRIVATE);
					Map<String,?> keys = privateQuizPrefs.getAll();
					try {
						for(Map.Entry<String,?> entry : keys.entrySet()){
							JSONObject jsonObj = new JSONObject(entry.getValue().toString());
							if (jsonObj.getString("quizKey").equals(activity.selectedQuizKey)){
								activity.removePrivateQuizEntry(entry.getKey());
							}
						}
					} catch (Exception e2) {
					}
					activity.loadSharedWithYou();
				} 
			} else if (activity.sharedByYouMode) {
				if (activity.downloadInProgress == true) {
					String quizKey = activity.quizCache.getQuizKey();
					// quizKey is the name and author joined by the separator resource, and the author
					// is read from 2 characters past the separator's start. For example, with a
					// two-character separator "::", "Maths::abc" gives "Maths" and "abc". If the
					// separator is missing, indexOf returns -1 and substring throws.
					String quizName = quizKey.substring(0, quizKey.indexOf(activity.getResources().getString(R.string.Text_QuizKeySeparator)));
					String quizAuthor = quizKey.substring(quizKey.indexOf(activity.getResources().getString(R.string.Text_QuizKeySeparator)) + 2);
					String fileContent = activity.quizCache.getQuizContent();

					activity.saveQuizFile(quizName, fileContent);
					// Clearing the flag means the next check in this mode starts QuizSyncTask
					// instead of saving.
					activity.downloadInProgress = false;	
				} else {
					new QuizSyncTask(activity).execute(activity.getApplicationContext());
				}				
			}
		}
	}
}
