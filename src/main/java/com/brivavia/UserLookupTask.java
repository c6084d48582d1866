package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableBuilder;
import com.evlaren.brivavia.usertable.UserTableClient;
import com.google.a.a.b.a.c;

import java.net.SocketTimeoutException;
import java.util.Locale;

public class UserLookupTask extends AsyncTask {

	private ProgressDialog progressDialog;
	final BaseActivity activity;

	public UserLookupTask(BaseActivity activity) {
		this.activity = activity;
	}

	protected Long fetchStatus(
			Context... params) {
		UserTableClient client = EndpointUtils.configure(
				new UserTableBuilder(com.google.a.a.a.a.a.a_2.a(),
						new com.google.a.a.d.a.a_2(),
						new UserLookupCallback(this))).buildClient();

		try {

			activity.currentUser = client
					.get(activity.username.toLowerCase(Locale
							.getDefault())).execute();

		} catch (SocketTimeoutException socketTimeoutException) {
			activity.errorMessage = "SocketTimeOut";
		} catch (c googleJsonResponseException) {
			activity.errorMessage = "GoogleJsonResponseException";
		} catch (Exception e) {
			activity.errorMessage = e.toString();
		}

		return 0L;
	}

	protected void handleResult(Long l) {
		progressDialog
				.dismiss();

		if (activity.errorMessage != null) {
			Toast.makeText(
					activity.appContext
							.getApplicationContext(),
					activity.errorMessage,
					Toast.LENGTH_LONG)
					.show();

		} else {

			if (activity.currentUser != null) {

				if (activity.currentUser
						.containsValue(activity.username
								.toLowerCase(Locale
										.getDefault()))) {
					if (activity.isSignUp) {
						activity.errorMessage = activity.appContext
								.getResources()
								.getString(
										R.string.Toast_Text_UserAlreadyExisting);
						Toast.makeText(
								activity.appContext
										.getApplicationContext(),
								activity.errorMessage,
								Toast.LENGTH_LONG)
								.show();
					}

					else if (activity.isLogin) {
						if (activity.isPasswordRecovery) {
							new EmailPasswordTask5(activity)
									.execute(activity.appContext
											.getApplicationContext());
						} else {
							if (!(activity
									.decryptDes(activity.currentUser
											.getPassword()))
									.equals(activity.userPassword)) {

								if (activity.errorMessage != null) {

									activity.showMessage(
											activity.appContext
													.getResources()
													.getString(
															R.string.Toast_Text_PasswordEncryptErrorMsg),
											activity.appContext);
									activity.resetPassword();

								} else {

									activity.errorMessage = activity.appContext
											.getResources()
											.getString(
													R.string.Toast_Text_PasswordWrong);
									Toast.makeText(
											activity.appContext
													.getApplicationContext(),
											activity.errorMessage,
											Toast.LENGTH_LONG)
											.show();

								}

							}

							else if (activity.currentUser
									.getActivationStatus() != 0) {
								activity.errorMessage = activity.appContext
										.getResources()
										.getString(
												R.string.Toast_Text_UserNotActivated);
								Toast.makeText(
										activity.appContext
												.getApplicationContext(),
										activity.errorMessage,
										Toast.LENGTH_LONG)
										.show();
							} else {

								if (activity.isLogin) {

									UpdateVersionTask j = new UpdateVersionTask(activity);

									j.execute(activity.appContext
											.getApplicationContext());
								}

							}

						}

					}

				}

				else if (activity.isLogin
						|| activity.isActivationMode
						|| (activity.isPasswordRecovery)) {
					activity.errorMessage = activity.appContext
							.getResources()
							.getString(
									R.string.Toast_Text_UserNotExisting);
					Toast.makeText(
							activity.appContext
									.getApplicationContext(),
							activity.errorMessage,
							Toast.LENGTH_LONG).show();
				}

			}

			else if (activity.isLogin
					|| activity.isActivationMode
					|| (activity.isPasswordRecovery)) {
				activity.errorMessage = activity.appContext
						.getResources().getString(
								R.string.Toast_Text_UserNotExisting);
				Toast.makeText(
						activity.appContext
								.getApplicationContext(),
						activity.errorMessage, Toast.LENGTH_LONG)
						.show();
			}

			// signup button is clicked
			if (activity.errorMessage == null && activity.isSignUp) {

				EmailCheckTask emailCheckTask = new EmailCheckTask(activity);

				emailCheckTask
						.execute(activity.appContext
								.getApplicationContext());

			}

			// activation button is clicked
			if (activity.errorMessage == null && activity.isActivationMode) {

				if (activity.currentUser.getActivationStatus() == 0) {
					activity.errorMessage = activity.appContext
							.getResources()
							.getString(
									R.string.Toast_Text_UserAlreadyActivated);
					Toast.makeText(
							activity.appContext
									.getApplicationContext(),
							activity.errorMessage,
							Toast.LENGTH_LONG).show();
				} else {

					if (activity.activationCode == 0
							|| activity.currentUser
									.getActivationStatus() != activity.activationCode) {
						activity.errorMessage = activity.appContext
								.getResources()
								.getString(
										R.string.Toast_Text_WrongActivationCode);
						Toast.makeText(
								activity.appContext
										.getApplicationContext(),
								activity.errorMessage,
								Toast.LENGTH_LONG).show();
					}

					else {
						UpdateTimestampTask u = new UpdateTimestampTask(activity);
						u.execute(activity.appContext
								.getApplicationContext());

					}

				}

			}

		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchStatus((Context[]) params);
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
