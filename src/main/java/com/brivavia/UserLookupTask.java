/*
 * Fetches the user record for the lower-cased username, then on the UI thread branches on the
 * activity's mode flags: sign-up, login, password recovery or activation. Depending on the mode
 * and the record, it shows a toast or starts the next task: EmailCheckTask, EmailPasswordTask,
 * UpdateVersionTask or UpdateTimestampTask. All inputs and results live in fields of the shared
 * BaseActivity. errorMessage also acts as the flag that halts later steps, so each failure branch
 * sets it before the trailing sign-up and activation checks run.
 */
package com.brivavia;

import com.evlaren.brivavia.usertable.UserTableRequestFactory;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableClient;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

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
		UserTableRequestFactory client = HttpsRequestHelper.attachInterceptor(
				new UserTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
						new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
						new UserLookupCallback(this))).build();

		try {

			// The key is lower-cased with the default locale, and handleResult lower-cases the
			// same way when matching, so the two must stay in step.
			activity.currentUser = client
					.get(activity.username.toLowerCase(Locale
							.getDefault())).execute();

		} catch (SocketTimeoutException socketTimeoutException) {
			// Timeouts and server error responses map to fixed labels; any other exception keeps
			// its own text.
			activity.errorMessage = "SocketTimeOut";
		} catch (GoogleJsonResponseException googleJsonResponseException) {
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

				// The record counts as this user only if one of its values equals the lower-cased
				// name.
				if (activity.currentUser
						.containsValue(activity.username
								.toLowerCase(Locale
										.getDefault()))) {
					// Signing up with an existing name sets errorMessage, which also keeps
					// EmailCheckTask from starting further down.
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

					else if (activity.isLoginMode) {
						if (activity.isPasswordRecovery) {
							new EmailPasswordTask(activity)
									.execute(activity.appContext
											.getApplicationContext());
						} else {
							// The stored password is decrypted and compared with the typed one. If
							// errorMessage became set during decryptDes, the mismatch is treated
							// as a decryption failure and resetPassword runs; otherwise it is
							// reported as a wrong password.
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
									.getActivationCode() != 0) {
								// A non-zero activation code blocks login with the not-activated
								// message; only zero lets the login continue.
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

								if (activity.isLoginMode) {

									new UpdateVersionTask(activity).execute(activity.appContext
											.getApplicationContext());
								}

							}

						}

					}

				}

				else if (activity.isLoginMode
						|| activity.isActivationMode
						|| (activity.isPasswordRecovery)) {
					// A record whose values lack the name is treated like a missing user, but only
					// in modes that need an existing account; sign-up falls through with no error.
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

			else if (activity.isLoginMode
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

				// This runs only when no earlier branch set errorMessage, that is, when the name
				// is free for sign-up.
				new EmailCheckTask(activity).execute(activity.appContext
								.getApplicationContext());

			}

			// activation button is clicked
			if (activity.errorMessage == null && activity.isActivationMode) {

				// A record is always present here: a missing or non-matching user in activation
				// mode has already set errorMessage.
				if (activity.currentUser.getActivationCode() == 0) {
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

					// An entered code of 0 is always rejected, since 0 marks an activated account.
					// For example, stored 4821 and entered 4821 starts UpdateTimestampTask, while
					// entered 0 or 4820 gets the wrong-code toast.
					if (activity.activationCode == 0
							|| activity.currentUser
									.getActivationCode() != activity.activationCode) {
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
						new UpdateTimestampTask(activity).execute(activity.appContext
								.getApplicationContext());

					}

				}

			}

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
