/*
 * Saves a quiz's metadata record to the remote quiz table in the background and, on success,
 * starts SaveQuizTask. When activity.quizAlreadyExists is true it edits activity.publicQuiz in
 * place with a bumped version and updates it; otherwise it inserts a new record with version 1 and
 * zero downloads. In both cases the server's returned record replaces activity.publicQuiz, and any
 * failure is stored as text in activity.errorMessage for the post-execute step to show.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;
import com.evlaren.brivavia.quiz.QuizItem;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.util.DateTime;

import java.util.Date;

public class SaveLibraryTask extends AsyncTask<Context, Void, Long> {

	final BaseActivity activity;
	private ProgressDialog progressDialog;
	public SaveLibraryTask(BaseActivity act) {
		super();
		activity = act;
	}

	protected Long saveLibrary(Context... appContext) {
		QuizTableCollection quizTableCollection = HttpsRequestHelper.attachInterceptor(new QuizTableClient(
				AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new SaveLibraryCallback(this)))
				.collection();

		try {
			// One timestamp per save, so upload date and last activity always match.
			DateTime dateOfQuizSave = new DateTime(new Date());
			if (activity.quizAlreadyExists == true) {
				// For example a stored version of 3 is sent as 4; a null version makes intValue
				// throw, which the catch below turns into errorMessage.
				int versionNumber = activity.publicQuiz.getVersion().intValue()
						+ 1;
				activity.publicQuiz
						.setVersion(versionNumber);
				activity.publicQuiz
						.setCategory(activity.cachedCategory);
				activity.publicQuiz
						.setQuizDesc(activity.quizDescription);

				activity.publicQuiz
						.setSharedWith(activity.quizVisibility);
				activity.publicQuiz.setUploadDate(dateOfQuizSave);
				activity.publicQuiz
						.setLastActivity(dateOfQuizSave);
				// The returned record replaces the local copy, so later steps work with the
				// server's version.
				activity.publicQuiz = quizTableCollection
						.update(activity.publicQuiz).execute();
			} else {
				// This local record shadows the activity field until the insert result is assigned
				// back.
				QuizItem publicQuiz = new QuizItem();
				publicQuiz
						.setQuizKey(activity.quizKey);
				publicQuiz.setDownloads(0);
				publicQuiz
						.setCategory(activity.cachedCategory);
				publicQuiz
						.setSharedWith(activity.quizVisibility);
				publicQuiz.setVersion(1);
				publicQuiz
						.setQuizDesc(activity.quizDescription);
				publicQuiz.setUploadDate(dateOfQuizSave);
				publicQuiz.setLastActivity(dateOfQuizSave);
				activity.publicQuiz = quizTableCollection
						.insert(publicQuiz).execute();
			}

		} catch (Exception e) {
			activity.errorMessage = e.toString();
		} 
		return 0L;

	}

	protected void handleSaveLibraryResult(Long result) {
		// progressDialog is always set by onPreExecute before AsyncTask calls onPostExecute.
		progressDialog.dismiss();
		if(activity.errorMessage != null) {
			Toast.makeText(
					activity.appContext.getApplicationContext(), activity.errorMessage,
					Toast.LENGTH_LONG).show();
		} else {
			new SaveQuizTask(activity).execute(activity.appContext
					.getApplicationContext());
		}
	}

	@Override
	protected Long doInBackground(Context... appContext) {
		return saveLibrary(appContext);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleSaveLibraryResult(result);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity.appContext);
		progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
		progressDialog.show();

	}
}
