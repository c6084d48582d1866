/*
 * Marks the current user as activated in the background: it stamps last activity and activation
 * date with the same moment, resets the activation code, and sends the update to the user table.
 * On success the post-execute step calls activity.onLoginComplete; on failure it shows
 * errorMessage as a toast.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableClient;
import com.evlaren.brivavia.usertable.UserTableRequestFactory;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.util.DateTime;

import java.util.Date;

public class UpdateTimestampTask extends AsyncTask<Context, Void, Long> {

	final BaseActivity activity;
	private ProgressDialog progressDialog;
	public UpdateTimestampTask(BaseActivity act) {
		super();
		activity = act;
	}

	protected Long updateTimestamp(Context... appContext) {
		UserTableRequestFactory userTableRequestFactory = HttpsRequestHelper.attachInterceptor(new UserTableClient(
				AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new UpdateTimestampCallback(this)))
				.build();
		DateTime now = new DateTime(new Date());

		// activity.currentUser must already be set, for instance by CreateUserTableTask; these
		// setters run outside the try, so a null user ends the background step with an exception
		// instead of an errorMessage.
		activity.currentUser.setLastActivity(now);
		activity.currentUser
				.setUserActivationDate(now);
		// 0 lies outside the 10000 to 29999 range CreateUserTableTask generates, so it can never
		// equal a generated code.
		activity.currentUser.setActivationCode(0);
		try {
			// On failure currentUser keeps the local edits above while errorMessage is set.
			activity.currentUser = userTableRequestFactory
					.update(activity.currentUser).execute();

		} catch (Exception e) {
			activity.errorMessage = e.toString();
		} 


		return 0L;

	}

	protected void handleUpdateTimestampResult(Long result) {
		// progressDialog is always set by onPreExecute before AsyncTask calls onPostExecute.
		progressDialog.dismiss();
		if(activity.errorMessage != null) {
			Toast.makeText(
					activity.appContext.getApplicationContext(), activity.errorMessage,
					Toast.LENGTH_LONG).show();
		} else {
			activity.onLoginComplete();
		}
	}

	@Override
	protected Long doInBackground(Context... appContext) {
		return updateTimestamp(appContext);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleUpdateTimestampResult(result);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity.appContext);
		progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
		progressDialog.show();

	}
}
