/*
 * Sends one email through the activity on a background thread, choosing the message from its mode
 * flags: the recovered password, a temporary password after a reset, or the activation code for a
 * new user. Failures are only recorded in activity.errorMessage. handleEmailPasswordResult reads
 * that field and the flags to show an alert or a toast, dismiss the login dialog and update
 * account state. UpdateUserTask starts it after a password reset, so the reset branch reads
 * activity.currentUser as that task stored it.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class EmailPasswordTask extends AsyncTask<Context, Integer, Long>{
    private ProgressDialog progressDialog;
    final BaseActivity activity;
    
    public EmailPasswordTask(BaseActivity activity){
    	this.activity = activity;
    }
    
	@Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is built on activity.appContext, the context this task uses for all of its
        // UI.
        progressDialog = new ProgressDialog(activity.appContext);
        progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();

    }

	/**
	 * We are trying to Execute the Task at Background. So, No UI Manipulation will be done in this method.
	 */
	@Override
	protected Long doInBackground(Context... context) {
		return emailPassword(context);
	}
	
	@Override
	protected void onPostExecute(Long result){
		handleEmailPasswordResult(result);			
	}

	/**
	 * The return value is always 0 and is unused. activity.errorMessage must be null before
	 * execute, because nothing here clears it and any leftover text sends
	 * handleEmailPasswordResult down the failure path.
	 */
	protected Long emailPassword(Context... context){
	
		try {
			// Recovery takes precedence over reset. With neither flag set, the mail carries
			// generatedActivationCode as text.
			if(activity.isPasswordRecovery){
				String password = activity.decryptDes(activity.currentUser.getPassword());
				
				// When decryption failed no email is sent, and handleEmailPasswordResult uses
				// decryptionFailed to switch to a password reset.
				if(!(activity.decryptionFailed))
					activity.sendRecoveryEmail(password);
			}
			else if(activity.isPasswordReset){
				String messageText = "You temporary password for the Quiz Library is: " + activity.decryptDes(activity.currentUser.getPassword());
				activity.sendRecoveryEmail(messageText);
			}
			else
				activity.sendRecoveryEmail(Integer.toString(activity.generatedActivationCode));
		} 
		catch (Exception e) {
			activity.errorMessage = e.toString();
		}	
	
    return 0l; 
	}
	
	protected void handleEmailPasswordResult(Long lResult){
		progressDialog.dismiss();
		
		if (activity.errorMessage != null){
			
			// The non-short-circuit & gives the same result as && for two booleans. Recovery is
			// turned off before resetPassword runs, so a following result is handled by the reset
			// or activation branches.
			if(activity.isPasswordRecovery & activity.decryptionFailed){
				activity.isPasswordRecovery = false;
				activity.showMessage(activity.appContext.getResources().getString(R.string.Toast_Text_PasswordEncryptErrorMsg), activity.appContext);
				activity.resetPassword();
			}
			else{
				// The error text gains the emailing-error prefix and remains in errorMessage
				// afterwards.
				activity.errorMessage = activity.appContext.getResources().getString(R.string.Toast_Text_EmailingError)+activity.errorMessage;
			 
		    	AlertDialog alertDialog = new AlertDialog.Builder(activity.appContext).create();
		        alertDialog.setTitle(activity.appContext.getResources().getString(R.string.AlertDialog_Title_Alert));
		        alertDialog.setMessage(activity.errorMessage);
		        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.appContext.getResources().getString(R.string.Button_Text_Okay), new DismissDialogClickListener(EmailPasswordTask.this));
		        alertDialog.show();
		        
		        // The login dialog is closed and reset mode is dropped.
		        activity.loginDialog.dismiss();
		        activity.isPasswordReset = false;
			}
		}
		else{
			if(activity.isPasswordRecovery){
				Toast.makeText(activity.appContext.getApplicationContext(), 
            			activity.appContext.getResources().getString( R.string.Toast_Text_PasswordSent), Toast.LENGTH_LONG).show();
				activity.loginDialog.dismiss();
			}
			else if(activity.isPasswordReset){
				Toast.makeText(activity.appContext.getApplicationContext(), 
            			activity.appContext.getResources().getString( R.string.Toast_Text_PasswordSent), Toast.LENGTH_LONG).show();
				// After a reset the account is marked inactive, the same as for a newly created
				// user below.
				FirstActivity.setAccountActive(false);
				activity.isPasswordReset = false;
				activity.loginDialog.dismiss();
			}
			else{
				Toast.makeText(activity.appContext.getApplicationContext(), 
            			activity.appContext.getResources().getString( R.string.Toast_Text_UserCreationConfirmation), Toast.LENGTH_LONG).show();
				FirstActivity.setAccountActive(false);			
	            // Only the activation-code path continues to onLoginComplete; recovery and reset
	            // just close the login dialog.
	            activity.onLoginComplete();
			}
		}
	}
	
	
}
