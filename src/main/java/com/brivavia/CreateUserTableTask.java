/*
 * Creates a new user record on the remote user table off the UI thread and, on success, hands
 * control to EmailPasswordTask. onPreExecute shows a loading dialog, doInBackground builds the
 * client and inserts a record filled from the activity's username, email and password, and
 * onPostExecute dismisses the dialog and either shows the error or continues the chain. State
 * passes through fields of the shared BaseActivity: the generated activation code, currentUser and
 * errorMessage. Failures inside the try do not escape the background step; they are recorded as
 * errorMessage text.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableClient;
import com.evlaren.brivavia.usertable.UserTableRequestFactory;
import com.evlaren.brivavia.account.UserTableRecord;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.util.DateTime;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

public class CreateUserTableTask extends AsyncTask<Context, Void, Long> {

	final BaseActivity activity;
	private ProgressDialog progressDialog;
	public CreateUserTableTask(BaseActivity act) {
		super();
		activity = act;
	}

	protected Long createUserTable(Context... appContext) {
		UserTableRequestFactory userTableRequestFactory = HttpsRequestHelper
				.attachInterceptor(
						new UserTableClient(AndroidHttp.newCompatibleTransport(),
								new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
								new CreateUserTableCallback(this))).build();
		// One timestamp taken at creation serves as the record's last activity.
		DateTime accountCreationDate = new DateTime(
				new Date());

		SecureRandom generator = new SecureRandom();

		// five-digit code between 10000 and 29999
		activity.generatedActivationCode = generator.nextInt(20000) + 10000;

		UserTableRecord user = new UserTableRecord();
		user.setUserName(activity.username.toLowerCase(
						Locale.getDefault()));
		user.setEmailAddress(activity.userEmail.toLowerCase(
				Locale.getDefault()));
		// The password is stored in the form returned by activity.encryptDes, not as typed.
		user.setPassword(activity.encryptDes(activity.userPassword));
		user.setMembership("Free");
		user.setLastActivity(accountCreationDate);
		user.setYtdbytes(0);
		// The value is parsed from the AVG_USERTABLE_SIZE string resource; a non-numeric resource
		// throws NumberFormatException here, outside the try, so it is not turned into
		// errorMessage.
		user.setYtdbytes(Integer.parseInt(activity.appContext
				.getResources().getString(R.string.AVG_USERTABLE_SIZE)));
		user.setActivationCode(activity.generatedActivationCode);
		try {
			// On success currentUser becomes the server's copy of the inserted record; on failure
			// it keeps its prior value and only errorMessage changes.
			activity.currentUser = userTableRequestFactory
					.insert(user).execute();

		} catch (Exception e) {
			activity.errorMessage = e.toString();
		} 


		return 0L;

	}

	protected void handleCreateUserTableResult(Long result) {
		// progressDialog is created in onPreExecute, which AsyncTask always runs before
		// onPostExecute, so it is set here.
		progressDialog.dismiss();
		// The task only sets errorMessage on failure, so it relies on the field being null before
		// it starts.
		if(activity.errorMessage != null) {
			Toast.makeText(
					activity.appContext.getApplicationContext(), activity.errorMessage,
					Toast.LENGTH_LONG).show();
		} else {
			new EmailPasswordTask(activity).execute(activity.appContext
					.getApplicationContext());
		}
	}

	@Override
	protected Long doInBackground(Context... appContext) {
		return createUserTable(appContext);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleCreateUserTableResult(result);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity.appContext);
		progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
		progressDialog.show();

	}
}
