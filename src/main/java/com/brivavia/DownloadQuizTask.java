/*
 * Counts a download of the selected private quiz and saves its cached content to a file. The
 * background step raises the download count by one and pushes it to the service, but only while
 * quizDownloaded is false. The UI step builds a file name from quizCache's key and hands the name
 * and content to saveQuizFile. Errors from either step land in pendingError, but only a background
 * error is shown as a toast.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.PrivateQuizBuilder;
import com.evlaren.brivavia.privatequiz.PrivateQuizClient;

public class DownloadQuizTask extends AsyncTask<Context, Void, Long> {

	final BrowsePrivateActivity activity;
	public DownloadQuizTask(BrowsePrivateActivity activity) {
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
				new DownloadQuizRequestCallback(this)
				);
		PrivateQuizClient privateQuizClient = HttpsRequestHelper.attachInterceptor(quizBuilder).build();
		try {
			// With quizDownloaded true no request is sent, and selectedQuiz stays as it was.
			if (activity.quizDownloaded == false) {
				int downloads = activity.selectedQuiz.getDownloads();
				// For example, a count of 4 is sent as 5, and the server's reply then replaces
				// selectedQuiz.
				activity.selectedQuiz.withDownloads(downloads + 1);
				activity.selectedQuiz = privateQuizClient.newUpdate(activity.selectedQuiz).execute();
			}
		} catch (Exception e) {
			activity.pendingError = e.toString();
		}
		return 0L;
	}

	@Override
	protected void onPostExecute(Long result) {
		onDownloadFinished(result);
	}

	protected void onDownloadFinished(Long result) {
		progressDialog.dismiss();

		try {
			if (activity.pendingError != null) {
				Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
			} else {
				// The file name is the quiz name, then the Text_NotAllowedDownload resource, then
				// the author. For example, "Maths" and "abc" give "Maths" + resource + "abc". A
				// missing separator throws, and the error is only recorded.
				String quizKey = activity.quizCache.getQuizKey();
				String quizName = quizKey.substring(0, quizKey.indexOf(activity.getResources().getString(R.string.Text_QuizKeySeparator)));
				// The author starts 2 characters past the separator's start, so with a separator
				// "::" the key "Maths::abc" yields "abc".
				String quizAuthor = quizKey.substring(quizKey.indexOf(activity.getResources().getString(R.string.Text_QuizKeySeparator)) + 2);
				quizName = quizName + activity.getResources().getString(R.string.Text_NotAllowedDownload) + quizAuthor;
				
				String fileContent = activity.quizCache.getQuizContent();	
				activity.saveQuizFile(quizName, fileContent);
			}
		} catch (Exception e) {
			activity.pendingError = e.toString();
		}				
	}
}
