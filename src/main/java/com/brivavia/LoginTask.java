/*
 * Checks the old password of the account named in MyAccountActivity's change-password form and, if
 * it matches, replaces it with the new one. AccountSubmitClickListener fills the pending fields
 * and clears pendingError before execute. The background step fetches the account by lower-cased
 * user name into activity.account. onLoginFinished then compares passwords through decryptDes and
 * stores the new one through encryptDes. Fetch errors are shown and leave passwordDialog open.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableClient;
import com.evlaren.brivavia.usertable.UserTableRequestFactory;
import java.net.SocketTimeoutException;
import java.util.Locale;

public class LoginTask extends AsyncTask
{
    final MyAccountActivity activity;

    private ProgressDialog progressDialog;

    public LoginTask(MyAccountActivity activity) {
        super();
        this.activity = activity;
    }

    protected Long loginInBackground(Context... contexts) {
        UserTableRequestFactory factory = HttpsRequestHelper.attachInterceptor(
                new UserTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new IgnoringLoginCallback(this)))
                .build();

        try
        {

            // The user name is lower-cased with the default locale, so "Ann" and "ann" fetch the
            // same record.
            activity.account = factory.get(activity.pendingUserName.toLowerCase(Locale.getDefault())).execute();
        }
        catch (SocketTimeoutException e)
        {
            activity.pendingError = "SocketTimeOut";
        }
        catch (Exception e)
        {
            activity.pendingError = e.toString();
        }
        return 0L;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The arguments are copied into a Context array, so passing a non-Context argument throws
        // ArrayStoreException here.
        return loginInBackground(java.util.Arrays.copyOf(objects, objects.length, Context[].class));
    }

    protected void onLoginFinished(Long result) {
        // Dismissed first on every path, because onPreExecute always creates it.
        progressDialog.dismiss();
        //toast error if any
        if (activity.pendingError != null) {
            // This matches the literal that loginInBackground sets; a timeout gets a retry dialog
            // that starts a new LoginTask.
            if(activity.pendingError=="SocketTimeOut") {
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getResources().getString(R.string.Text_SocketErrorRetry))
                        .setCancelable(false)
                        .setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new RetryLoginDialogListener(this))
                        .setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new CancelLoginDialogListener(this)).show();
            }
            else
            {
                Toast.makeText(
                        activity.getBaseContext(),
                        activity.pendingError, Toast.LENGTH_LONG)
                        .show();
            }
        }
        // The error branch above never clears pendingError, so this block runs only when the fetch
        // succeeded.
        if (activity.pendingError == null) {
            //if account stored for this user name, just play it simple and get the encrypted password and check against the entry
            if (activity.account.containsValue(activity.pendingUserName.toLowerCase(Locale.getDefault()))) {

                // The stored password is decrypted and compared with the trimmed old password; on
                // a mismatch the wrong-password message is set and the account is left unchanged.
                if (!activity.pendingOldPassword.equals(activity.decryptDes(activity.account.getPassword()))) {
                    activity.pendingError = activity.getResources().getString(R.string.Toast_Text_PasswordWrong);
                    Toast.makeText(
                            activity.getBaseContext(),
                            activity.pendingError, Toast.LENGTH_LONG)
                            .show();
                }
                else {
                    // The new password is encrypted before it is set, and the updated account
                    // becomes FirstActivity's current account.
                    activity.account.setPassword(activity.encryptDes(activity.pendingNewPassword));
                    FirstActivity.setCurrentAccount(activity.account);

                    // The field shows the password read back from the current account and
                    // decrypted again.
                    activity.passwordView.setText(activity.decryptDes(FirstActivity.getCurrentAccount().getPassword()));
                    activity.onPasswordChanged(activity);

                }
            }
            else
            {
                //if here, account does not exist
                //show toast saying there's no account
                activity.pendingError = activity.getResources().getString(R.string.Toast_Text_UserNotExisting);
                Toast.makeText(
                        activity.getBaseContext(),
                        activity.pendingError, Toast.LENGTH_LONG)
                        .show();
            }
            // Reached on success, on a wrong password and for an unknown user, so the form closes
            // after any answer from the server.
            activity.passwordDialog.dismiss();
        }

    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginFinished((Long) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }
}
