/*
 * Saves the current account to the user table in the background and, on success, makes the
 * server's returned record the current account. In password-reset mode it then starts
 * EmailPasswordTask, which mails the password from activity.currentUser as set here. Errors pass
 * from the background step to handleUpdateUserResult only through activity.errorMessage.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableClient;
import com.evlaren.brivavia.usertable.UserTableRequestFactory;

public class UpdateUserTask extends AsyncTask<Context, Integer, Long>{
    private ProgressDialog progressDialog;
    final BaseActivity activity;
    
    public UpdateUserTask(BaseActivity activity){
    	this.activity = activity;
    }
    
	@Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity.appContext);
        progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }

	/**
	 * We are trying to Execute the Task at Background. So, No UI Manipulation will be done in this method.
	 */
	@Override
	protected Long doInBackground(Context... context) {
		return updateUser(context);
	}
	
	@Override
	protected void onPostExecute(Long result){
		handleUpdateUserResult(result);			
	}

	protected Long updateUser(Context... context){
	
	
	UserTableRequestFactory userFactory = HttpsRequestHelper.attachInterceptor(
			new UserTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new UpdateUserCallback(UpdateUserTask.this))).build();
	
	try {
		// The record sent is FirstActivity.getCurrentAccount(), and the server's reply replaces
		// activity.currentUser.
		activity.currentUser = userFactory.update(FirstActivity.getCurrentAccount()).execute();
	} 
	catch (Exception e) {
		activity.errorMessage = e.toString();
	}			
	
    return 0l; 
	}
	
	protected void handleUpdateUserResult(Long lResult){
		progressDialog.dismiss();
		
		// errorMessage is not cleared before the run, so it must be null beforehand for a success
		// to be reported.
		if (activity.errorMessage != null){
            Toast.makeText(activity.appContext.getApplicationContext(), activity.errorMessage, Toast.LENGTH_LONG).show();
		}
		else{
            Toast.makeText(activity.appContext.getApplicationContext(), 
        			activity.appContext.getResources().getString( R.string.Toast_Text_UserDetailsUpdated), Toast.LENGTH_LONG).show();
            
            // Stored before the email task starts, so the account and the mail both use the
            // updated record.
            FirstActivity.setCurrentAccount(activity.currentUser);
            
            if(activity.isPasswordReset){
        		new EmailPasswordTask(activity).execute(activity.appContext.getApplicationContext());
            }
            	            
		}
	}
  	
}
