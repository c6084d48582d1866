/*
 * First step of the sharing check. It looks the quiz key up in the quiz table, then decides on the
 * UI thread whether to show the upload dialog, warn, or hand over to SharedUserCheckTask to search
 * the private quiz store. The background call and the UI step talk only through fields on the
 * shared BaseActivity: publicQuiz, errorMessage and quizAlreadyExists. onPreExecute creates the
 * progress dialog that handleResult later dismisses.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

public class ShareCheckTask extends AsyncTask {

	private ProgressDialog progressDialog;
	final BaseActivity activity;

	public ShareCheckTask(BaseActivity activity) {
		this.activity = activity;
	}

	protected Long fetchStatus(Context... params) {
		QuizTableCollection client = HttpsRequestHelper.attachInterceptor(
				new QuizTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
						new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
						new ShareCheckCallback(this))).build();

		try {

			activity.publicQuiz = client.get(activity.quizKey)
					.execute();

		} catch (GoogleJsonResponseException googleJsonResponseException) {
			// Server error responses are reduced to a fixed label, so the toast never shows the
			// response details.
			activity.errorMessage = "GoogleJsonResponseException";
		} catch (Exception e) {
			activity.errorMessage = e.toString();
		}
		return 0L;
	}

	protected void handleResult(Long l) {
		progressDialog.dismiss();
		// quizCount is reset whatever the outcome.
		activity.quizCount = 0;
		if (activity.errorMessage != null) {
			Toast.makeText(
					activity.appContext.getApplicationContext(),
					activity.errorMessage,
					Toast.LENGTH_LONG).show();
		} else {

			if (activity.publicQuiz != null) {

				// The returned record counts as a match only when one of its values equals
				// quizKey.
				if (activity.publicQuiz
						.containsValue(activity.quizKey)) {
					activity.quizAlreadyExists = true;

					// Upload goes ahead if the stored quiz is not shared as public, or if the
					// requested visibility is itself public. Only a public stored quiz that is
					// being shared privately is refused.
					if (!activity.publicQuiz
							.getSharedWith()
							.equals(activity
									.getResources()
									.getString(
											R.string.Text_Public))
							|| activity.quizVisibility
									.equals(activity
											.getResources()
											.getString(
													R.string.Text_Public))) {

						activity.showUploadDialog();

					} else {

						activity.showAlert("This quiz has been uploaded to the Public Library by you. Please rename it to sharing it privately");

					}

				}

				else {
					// Check the private quiz next
					new SharedUserCheckTask(activity).execute(activity.appContext
							.getApplicationContext());
				}
			} else {

				// Check the private quiz next
				new SharedUserCheckTask(activity).execute(activity.appContext
						.getApplicationContext());
			}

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
