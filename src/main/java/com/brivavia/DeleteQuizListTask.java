/*
 * Sends the selected quiz to the private quiz service as an update, off the UI thread and under a
 * progress dialog, then shows a toast. Results travel through fields on the browse activity:
 * selectedQuiz is replaced by the server's reply, and errors go to pendingError. onPreExecute must
 * run first, because it creates the dialog that the finish step dismisses.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

public class DeleteQuizListTask extends AsyncTask<Context, Void, Long> {

	final BrowsePrivateActivity activity;
	public DeleteQuizListTask(BrowsePrivateActivity activity) {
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
		    new DeleteQuizListRequestCallback(this)
		    );
		// attachInterceptor can point the builder at the root URL from a system property, and
		// turns off gzip when that root is not https.
		PrivateQuizClient privateQuizClient = HttpsRequestHelper.attachInterceptor(quizBuilder).build();
		try {
			// A failure leaves selectedQuiz unchanged and puts the exception text in
			// pendingError.
			activity.selectedQuiz = privateQuizClient.newUpdate(activity.selectedQuiz).execute();
		} catch (Exception e) {
			activity.pendingError = e.toString();
		}
		// The returned 0 carries nothing; the outcome is left in the activity's fields.
		return 0L;
	}

	@Override
	protected void onPostExecute(Long result) {
		onDeleteListFinished(result);
	}

	protected void onDeleteListFinished(Long result) {
		progressDialog.dismiss();
		// The toast text is the fixed prefix followed by pendingError exactly as it stands.
		Toast.makeText(activity.getBaseContext(), "Could not delete quiz:" + activity.pendingError, Toast.LENGTH_LONG).show();
	}
}
