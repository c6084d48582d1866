/*
 * Records the installed app version and a fresh last-activity time on the current user in the
 * background, then sends the update to the user table. The version comes from the package
 * manager's PackageInfo for this app's own package. On success handleUpdateVersionResult calls
 * activity.onLoginComplete, as UpdateTimestampTask does; on failure errorMessage is shown as a
 * toast.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableClient;
import com.evlaren.brivavia.usertable.UserTableRequestFactory;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.util.DateTime;

import java.util.Date;

public class UpdateVersionTask extends AsyncTask<Context, Void, Long> {

	final BaseActivity activity;
	private ProgressDialog progressDialog;
	public UpdateVersionTask(BaseActivity act) {
		super();
		activity = act;
	}

	protected Long updateVersion(Context... appContext) {
		UserTableRequestFactory userTableRequestFactory = HttpsRequestHelper.attachInterceptor(new UserTableClient(
				AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new UpdateVersionCallback(this)))
				.build();
		
		try {
			DateTime now = new DateTime(new Date());
			// Inside the try, so a null currentUser is reported through errorMessage rather than
			// thrown.
			activity.currentUser
					.setLastActivity(now);
			PackageInfo pInfo = null;
			// Looks up the app's own package with flags 0, which returns basic info; a
			// NameNotFoundException is caught below like any other failure.
			pInfo = activity.appContext
					.getPackageManager()
					.getPackageInfo(
							activity.appContext.getPackageName(),
							0);
			// versionCode is the integer build number from the manifest, not the displayed version
			// name.
			activity.currentUser.setAppVersion(pInfo.versionCode);
			// currentUser is replaced by the server's copy only when the update succeeds;
			// otherwise the edited local object remains.
			activity.currentUser = userTableRequestFactory
					.update(activity.currentUser).execute();

		} catch (Exception e) {
			activity.errorMessage = e.toString();
		} 


		return 0L;

	}

	protected void handleUpdateVersionResult(Long result) {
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
		return updateVersion(appContext);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleUpdateVersionResult(result);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity.appContext);
		progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
		progressDialog.show();

	}
}
