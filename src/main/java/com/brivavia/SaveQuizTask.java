/*
 * For a quiz already known to exist, fetches its stored content into the activity in the
 * background. Then, on the UI thread, it either starts an UploadQuizFileTask or warns that storage
 * is short. Results travel through fields of the shared BaseActivity rather than through the
 * task's return value: fetchStatus writes membershipStore or errorMessage, and handleResult reads
 * them. onPreExecute must run first, since it creates the progress dialog that handleResult
 * dismisses.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.content.QuizContentClient;
import com.evlaren.brivavia.content.QuizContentCollection;

public class SaveQuizTask extends AsyncTask {

	private ProgressDialog progressDialog;
	final BaseActivity activity;

	public SaveQuizTask(BaseActivity activity) {
		this.activity = activity;
	}

	protected Long fetchStatus(Context... params) {
		QuizContentCollection client = HttpsRequestHelper.attachInterceptor(
				new QuizContentClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
						new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
						new SaveQuizCallback(this))).build();

		try {

			// New quizzes skip the fetch and leave membershipStore as it was; handleResult reads
			// it only when quizAlreadyExists is true.
			if (activity.quizAlreadyExists) {
				activity.membershipStore = client
						.get(activity.quizKey).execute();

			}

		} catch (Exception e) {
			// Failures are not rethrown; this message string is the only signal handleResult
			// checks.
			activity.errorMessage = e.toString();
		}
		// The Long result carries no information, and handleResult never reads it.
		return 0L;
	}

	protected void handleResult(Long l) {
		progressDialog.dismiss();

		if (activity.errorMessage == null) {

			if (activity.quizAlreadyExists) {
				// The size is measured as the length of getBytes(), so in the platform default
				// charset, and is passed to hasStorageQuota.
				int dataBytesCount = activity.membershipStore
						.getQuizContent().getBytes().length;

				// Check if enough space for the given quiz
				if (activity.hasStorageQuota(dataBytesCount)) {

					UploadQuizFileTask t = new UploadQuizFileTask(activity);
					t.execute(activity.appContext
							.getApplicationContext());

				} else {

					// Not enough Quota

					Toast.makeText(
							activity.appContext.getApplicationContext(),
							"You have exceeded your storage space in the Library. Your Quiz will not be updated. Quiz category and description will however get updated. Please upgrade your account if you want increase your storage space",
							Toast.LENGTH_LONG).show();
				}

			}

			else {

				UploadQuizFileTask t = new UploadQuizFileTask(activity);
				t.execute(activity.appContext
						.getApplicationContext());

			}

		} else {
			Toast.makeText(
					activity.appContext.getApplicationContext(),
					activity.appContext.getResources().getString(
							R.string.Toast_Text_ErrorInFindingQuiz)
							+ activity.errorMessage,
					Toast.LENGTH_LONG).show();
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
