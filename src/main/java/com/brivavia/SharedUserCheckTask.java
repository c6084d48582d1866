/*
 * Second step of the sharing check. It fetches the quiz key from the private quiz store into
 * activity.privateQuiz, then on the UI thread sets quizAlreadyExists and opens the upload dialog.
 * All results pass through fields on the shared BaseActivity. onPreExecute must create the
 * progress dialog before handleResult dismisses it.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

public class SharedUserCheckTask extends AsyncTask {

	private ProgressDialog progressDialog;
	final BaseActivity activity;

	public SharedUserCheckTask(BaseActivity activity) {
		this.activity = activity;
	}

	protected Long fetchStatus(Context... params) {
		PrivateQuizClient clientPrivate = HttpsRequestHelper.attachInterceptor(
				new PrivateQuizBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
						new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
						new SharedUserCheckCallback(this))).buildClient();

		try {

			activity.privateQuiz = clientPrivate.newGetById(
					activity.quizKey).execute();

		} catch (Exception e) {
			// Every failure becomes errorMessage, which handleResult shows in place of opening the
			// upload dialog.
			activity.errorMessage = e.toString();
		}
		return 0L;
	}

	protected void handleResult(Long l) {
		progressDialog.dismiss();

		if (activity.errorMessage != null) {
			Toast.makeText(
					activity.appContext.getApplicationContext(),
					activity.errorMessage,
					Toast.LENGTH_LONG).show();
		} else {

			if (activity.privateQuiz != null) {

				if (activity.privateQuiz
						.containsValue(activity.quizKey)) {
					activity.quizAlreadyExists = true;

					// Asking for public visibility on a quiz already found privately is the one
					// case that stops here; the return skips the upload dialog.
					if (activity.quizVisibility
							.equals(activity
									.getResources()
									.getString(
											R.string.Text_Public))) {
						activity.showAlert("This quiz has already been shared privately by you. Please rename for uploading to Public Library");
						return;
					}

				} else {
					// A missing or non-matching record marks the quiz as new, so SaveQuizTask
					// later skips fetching existing content.
					activity.quizAlreadyExists = false;
				}

			} else {
				activity.quizAlreadyExists = false;
			}

			activity.showUploadDialog();

		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchStatus(java.util.Arrays.copyOf(params, params.length, Context[].class));
	}

	@Override
	protected void onPostExecute(Object l) {
		handleResult((Long) l);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity.appContext);
		progressDialog.setMessage(activity.appContext
				.getResources().getString(
						R.string.ProgressDialog_Text_Loading));
		progressDialog.show();
	}

}
