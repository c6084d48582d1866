/*
 * Reads a quiz file from the app's private storage and uploads its text to the remote quiz-content
 * store in the background, then starts UploadQuizTask on success. The file named by
 * activity.quizName is read as UTF-8, and its content either updates activity.membershipStore when
 * activity.quizAlreadyExists is true or is inserted as a new record. Errors during reading or
 * upload are caught and shown after a resource prefix string.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.content.QuizContentClient;
import com.evlaren.brivavia.content.QuizContentCollection;
import com.evlaren.brivavia.content.model.QuizContent;
import com.google.api.client.extensions.android.http.AndroidHttp;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class UploadQuizFileTask extends AsyncTask<Context, Void, Long> {

	final BaseActivity activity;
	private ProgressDialog progressDialog;
	public UploadQuizFileTask(BaseActivity act) {
		super();
		activity = act;
	}

	protected Long uploadQuizFile(Context... appContext) {
		QuizContentCollection quizContentCollection = HttpsRequestHelper.attachInterceptor(new QuizContentClient(
				AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new UploadQuizFileCallback(this)))
				.collection();
		
		try {
			
			StringBuffer content = new StringBuffer("");
			// openFileInput reads from the app's private files directory, so activity.quizName
			// must be a plain file name there; a missing file throws and is recorded as
			// errorMessage.
			BufferedReader input = new BufferedReader(new InputStreamReader(
					activity.getBaseContext().openFileInput(
							activity.quizName)
							, "UTF-8"));

			String line = "";

			// readLine drops line terminators, so lines are joined with no separator; the lines
			// "{" and "}" become "{}".
			while ((line = input.readLine()) != null) {
				content.append(line);
			}

			String mJson = new String(content);

			input.close();

			if (activity.quizAlreadyExists == true) {
				// The size held before this update is kept in activity.retryCount before it is
				// overwritten below.
				activity.retryCount = activity.membershipStore.getQuizSize();
				activity.membershipStore
						.setQuizKey(activity.quizKey);
				// Size counts bytes in the platform default charset, so non-ASCII characters count
				// more than once; "é" is 2 bytes in UTF-8.
				activity.membershipStore.setQuizSize(mJson.getBytes().length);
				activity.membershipStore.setQuizContent(new String(mJson));
				// The server's copy replaces activity.membershipStore only when the update
				// succeeds.
				activity.membershipStore = quizContentCollection
						.update(activity.membershipStore).execute();
			} else {
				QuizContent membershipStore = new QuizContent();
				membershipStore
						.setQuizKey(activity.quizKey);
				membershipStore.setQuizContent(new String(mJson));
				membershipStore.setQuizSize(mJson.getBytes().length);

				activity.membershipStore = quizContentCollection
						.insert(membershipStore).execute();
			}

		} 
		catch (Exception e) {
			activity.errorMessage = e.toString();
		} 

		return 0L;

	}

	protected void handleUploadQuizFileResult(Long result) {
		progressDialog.dismiss();
		if (activity.errorMessage == null) {
			new UploadQuizTask(activity).execute(activity.appContext
					.getApplicationContext());

		} else {
			// The resource text is joined directly to the exception string with no separator added
			// here.
			Toast.makeText(
					activity.appContext.getApplicationContext(),
					activity.appContext.getResources().getString(R.string.Toast_Text_ErrorInUploadingQuiz)
							+ activity.errorMessage, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected Long doInBackground(Context... appContext) {
		return uploadQuizFile(appContext);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleUploadQuizFileResult(result);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity.appContext);
		progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
		progressDialog.show();

	}
}
