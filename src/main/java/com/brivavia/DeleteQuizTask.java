/*
 * Records a quiz deletion against the current account. On a background thread it lowers the
 * account's quiz counts and space figure, then saves the account through the user table service.
 * Back on the UI thread it dismisses the progress dialog. On success it removes matching entries
 * from the "quizListPrivatePref" store and reloads the shared-by-you list. State moves through the
 * browse activity's account, quizCache, selectedQuizKey and pendingError fields.
 */
package com.brivavia;

import com.evlaren.brivavia.usertable.UserTableClient;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

import com.evlaren.brivavia.usertable.UserTableRequestFactory;

public class DeleteQuizTask extends AsyncTask<Context, Void, Long> {

	final BrowsePrivateActivity activity;
	public DeleteQuizTask(BrowsePrivateActivity activity) {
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
		UserTableClient quizBuilder = new UserTableClient(
		    com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
		    new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
		    new DeleteQuizRequestCallback(this)
		    );
		UserTableRequestFactory userTableRequestFactory = HttpsRequestHelper.attachInterceptor(quizBuilder).build();
		// get the current account
		activity.account = FirstActivity.getCurrentAccount();
		
		// get the total field values from the personal account and subtract from it
		int totalSpace = activity.account.getYtdbytes();
		int quizCount = activity.account.getNumQuizzes();
		int quizCodeCount = activity.account.getNumPrivateQuizzes();
		
		// Each run lowers both counts by one on the in-memory account before any request is sent.
		activity.account.setNumQuizzes(quizCount - 1);
		activity.account.setNumPrivateQuizzes(quizCodeCount - 1);
		
		// estimate the index size of quiztable 
		int quizTableSize = Integer.parseInt(activity.getValueByKey(FirstActivity.getPublicQuizzes(), "AVG_QUIZTABLE_SIZE"));
		
		// estimate the index size of quizcontenttable
		int quizContentTableIndexSize = Integer.parseInt(activity.getValueByKey(FirstActivity.getPublicQuizzes(), "AVG_QUIZCONTENTTABLE_INDEX_SIZE"));
		
		// recalculate available space
		activity.account.setYtdbytes(totalSpace - activity.quizCache.getQuizSize() - quizTableSize - quizContentTableIndexSize);
		// The update sends the adjusted account. For sizes 10000 total, 1200 quiz, 300 table and
		// 100 index, the space figure sent is 10000 - 1200 - 300 - 100 = 8400.
		try {
			// On success the server's copy replaces activity.account. On failure the locally
			// lowered figures stay on it, and pendingError gets the exception text.
			activity.account = userTableRequestFactory.update(activity.account).execute();
		} catch (Exception e) {
			activity.pendingError = e.toString();
		}
		return 0L;
	}

	@Override
	protected void onPostExecute(Long result) {
		onDeleteQuizFinished(result);
	}

	protected void onDeleteQuizFinished(Long result) {
		progressDialog.dismiss();
		// A null pendingError is the only success signal, so it must be null before the task runs.
		if (activity.pendingError == null) {
			Toast.makeText(activity.getBaseContext(), "Quiz successfully deleted", Toast.LENGTH_LONG).show();
			
			SharedPreferences privateQuizPrefs = activity.getSharedPreferences("quizListPrivatePref", 
					Context.MODE_PRIVATE);
			Map<String,?> keys = privateQuizPrefs.getAll();
			// A value that is not JSON or lacks quizKey throws out of the loop, so the entries
			// after it are not checked.
			try {
				for(Map.Entry<String,?> entry : keys.entrySet()){
					// Each stored value is parsed as JSON and matched by its quizKey field against
					// the deleted quiz's key.
					JSONObject jsonObj = new JSONObject(entry.getValue().toString());
					if (jsonObj.getString("quizKey").equals(activity.selectedQuizKey)){
						activity.removePrivateQuizEntry(entry.getKey());
					}
				}
			} catch (Exception e2) {
			}
			activity.loadSharedByYou();
		} else {
			Toast.makeText(activity.getBaseContext(), "Error in deleting quiz : " + activity.pendingError, Toast.LENGTH_LONG).show();
		}		
	}
}
