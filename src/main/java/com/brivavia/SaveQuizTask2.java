/*
 * Saves a private quiz's sharing record in the background and, on success, starts SaveQuizTask. An
 * existing record (activity.quizAlreadyExists) gets a bumped version, new category and
 * description, and a sharedWith value chosen by membership and ShareActivity.sharePending before
 * it is updated. A new record is inserted with version 1 and zero downloads unless the account is
 * on the free membership and has reached its private-quiz limit. The result or error is left on
 * the shared BaseActivity for handleSaveQuizResult.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;
import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.util.DateTime;

import java.util.Date;

public class SaveQuizTask2 extends AsyncTask<Context, Void, Long> {

	final BaseActivity activity;
	private ProgressDialog progressDialog;
	public SaveQuizTask2(BaseActivity act) {
		super();
		activity = act;
	}

	protected Long saveQuiz(Context... appContext) {
		PrivateQuizClient privateQuizClient = HttpsRequestHelper.attachInterceptor(new PrivateQuizBuilder(
				AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new SaveQuizCallback2(this)))
				.buildClient();

		try {
			DateTime dateOfQuizSave = new DateTime(new Date());
			if (activity.quizAlreadyExists) {
				// A stored version of 2 becomes 3; a null version throws and ends up in
				// errorMessage.
				int versionNumber = activity.privateQuiz.getVersion().intValue()
						+ 1;
				activity.privateQuiz.withVersion(versionNumber);
				activity.privateQuiz.withCategory(activity.cachedCategory);
				activity.privateQuiz
						.withQuizDesc(activity.quizDescription);

				// Free members always have sharedWith replaced by the new visibility; only other
				// memberships can append to the stored list.
				if (FirstActivity
						.getCurrentAccount()
						.getMembership()
						.equals(activity
								.getResources()
								.getString(
										R.string.Text_Membership_Free))) {
					activity.privateQuiz.withSharedWith(activity.quizVisibility);

				} 
				else if (ShareActivity.sharePending == true) {
					// Join both bracketed lists: drop the closing bracket of the
					// stored list and the opening bracket of the new one
					String accumulatedUsers = activity.privateQuiz.getSharedWith();
					// For example stored "[a, b]" and new "[c]" give "[a, b" and then "[a, b, c]";
					// a null or empty stored value throws here and is reported through
					// errorMessage.
					accumulatedUsers = accumulatedUsers.substring(0,
							accumulatedUsers.length() - 1);
					accumulatedUsers = accumulatedUsers
							+ ", "
							+ activity.quizVisibility
									.substring(1);
					activity.privateQuiz
							.withSharedWith(accumulatedUsers);
				} 
				else {
					activity.privateQuiz
							.withSharedWith(activity.quizVisibility);

				}
				
				activity.privateQuiz.withUploadDate(dateOfQuizSave);
				// The server's copy replaces activity.privateQuiz only when the update succeeds.
				activity.privateQuiz = privateQuizClient
						.newUpdate(activity.privateQuiz).execute();
			} else {
				if (FirstActivity
						.getCurrentAccount()
						.getMembership()
						.equals(activity
								.getResources()
								.getString(
										R.string.Text_Membership_Free))) {
					// When the account has no stored count, the limit check is skipped and the
					// insert goes ahead.
					if (FirstActivity.getCurrentAccount().getNumPrivateQuizzes() != null) {
						int quizzesLibrary = FirstActivity.getCurrentAccount()
								.getNumPrivateQuizzes();
						
						// The limit is read by key from the list returned by
						// FirstActivity.getPublicQuizzes; a non-numeric value throws
						// NumberFormatException, which the catch below records.
						int maximumAllowed = Integer
								.parseInt(activity
										.getValueByKey(
												FirstActivity
														.getPublicQuizzes(),
												"FREE_USER_PRIVATE_LIBRARY_ACCESS_COUNT"));
						// With a limit of 5, an account already holding 5 private quizzes is
						// refused, while one holding 4 may insert.
						if (quizzesLibrary >= maximumAllowed) {
							activity.errorMessage = "You can not upload your quiz for private sharing as you have reached your Free user Private Quizzes limit"
									+ " of " + maximumAllowed + " quizzes";
							// Returning early leaves errorMessage set, so the handler shows this
							// text as a toast and does not start SaveQuizTask.
							return 0L;
						}
					}
				}
				PrivateQuizRecord privateQuiz = new PrivateQuizRecord();
				privateQuiz
						.withQuizKey(activity.quizKey);
				privateQuiz.withDownloads(0);
				privateQuiz.withCategory(activity.cachedCategory);
				privateQuiz.withSharedWith(activity.quizVisibility);
				privateQuiz.withVersion(1);
				privateQuiz
						.withQuizDesc(activity.quizDescription);
				privateQuiz.withUploadDate(dateOfQuizSave);
				// The inserted record returned by the server becomes activity.privateQuiz for the
				// following SaveQuizTask.
				activity.privateQuiz = privateQuizClient
						.newInsert(privateQuiz).execute();

			}

		} 
		catch (Exception e) {
			activity.errorMessage = e.toString();
		} 


		return 0L;

	}

	protected void handleSaveQuizResult(Long result) {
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
		return saveQuiz(appContext);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleSaveQuizResult(result);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity.appContext);
		progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
		progressDialog.show();

	}
}
