/*
 * Downloads the entry list from the remote info table in the background, stores it through
 * FirstActivity.setPublicQuizzes, and then routes to the next step according to flags on the
 * shared BaseActivity. A socket timeout becomes a marker string in errorMessage, which makes the
 * result handler offer a retry dialog wired to RetryFetchAccountClickListener and
 * CancelFetchAccountClickListener; other failures become a toast. On success it may open
 * BrowseLibraryActivity and may start UserLookupTask, in that order.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.infotable.InfoTableBuilder;
import com.evlaren.brivavia.infotable.InfoTableClient;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.net.SocketTimeoutException;

public class FetchAccountTask extends AsyncTask<Context, Void, Long> {

	final BaseActivity activity;
	private ProgressDialog progressDialog;
	public FetchAccountTask(BaseActivity act) {
		super();
		activity = act;
	}

	protected Long fetchAccount(Context... appContext) {
		InfoTableClient infoTableClient = HttpsRequestHelper.attachInterceptor(new InfoTableBuilder(
				AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new FetchAccountCallback(this))).buildClient();

		try {
			// The response is kept on the activity so the post-execute step can read its items.
			activity.infoTableResponse = infoTableClient
					.newList().execute();
		} 
		catch (SocketTimeoutException e) {
			
			// Fixed marker strings let handleFetchAccountResult tell a timeout apart from other
			// failures; the broad Exception clause has to follow the narrower ones.
			activity.errorMessage = "SocketTimeOut";
			
		} 
		catch (GoogleJsonResponseException e1) {
			
			activity.errorMessage = "GoogleJsonResponseException";
			
		} 
		catch (Exception e) {
			activity.errorMessage = e.toString();
		} 

		return 0L;

	}

	protected void handleFetchAccountResult(Long result) {
		progressDialog.dismiss();
		if(activity.errorMessage != null) {
			
			// Matches the literal set in fetchAccount; only the timeout case gets the retry/cancel
			// dialog, and setCancelable(false) keeps the back button from dismissing it without a
			// choice.
			if(activity.errorMessage == "SocketTimeOut") {
				new AlertDialog.Builder(activity.appContext)
				.setMessage(activity.appContext.getResources().getString(R.string.Text_SocketErrorRetry))
				.setCancelable(false)
				.setPositiveButton(activity.appContext.getResources().getString(R.string.Button_Text_Okay), new RetryFetchAccountClickListener(this))
				.setNegativeButton(activity.appContext.getResources().getString(R.string.Button_Text_Cancel), new CancelFetchAccountClickListener(this))
				.show();
			} else {
				Toast.makeText(
						activity.appContext.getApplicationContext(), activity.errorMessage,
						Toast.LENGTH_LONG).show();
			}

		}
		// A separate check rather than an else, so this block runs only when fetchAccount recorded
		// no error.
		if(activity.errorMessage == null) {
			
			FirstActivity.setPublicQuizzes(activity.infoTableResponse.getItems());
			
			if(activity.isLibraryRequest == true) {
				Intent downloadLibraryIntent = new Intent(activity.appContext.getApplicationContext(), BrowseLibraryActivity.class);
				// The activity is started from the application context, and Android requires
				// FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity context.
				downloadLibraryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.appContext.getApplicationContext().startActivity(downloadLibraryIntent);
			}
			// All three branches start the same UserLookupTask, so the lookup runs when any of
			// isPrivateRequest, isLoadingLibrary or isPasswordRecovery is true; the library launch
			// above and this lookup can both happen for one fetch.
			if (activity.isPrivateRequest == true) {
				
				new UserLookupTask(activity).execute(activity.appContext
						.getApplicationContext());
			} 
			else if (activity.isLoadingLibrary == true && 
					activity.isPrivateRequest == false) {
				new UserLookupTask(activity).execute(activity.appContext
						.getApplicationContext());
			} 
			else if (activity.isPasswordRecovery == true) {
				new UserLookupTask(activity).execute(activity.appContext
						.getApplicationContext());
			} 
			
		}
		

	}

	@Override
	protected Long doInBackground(Context... appContext) {
		return fetchAccount(appContext);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleFetchAccountResult(result);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity.appContext);
		progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
		progressDialog.show();

	}
}
