/*
 * Background check that an email address is not already registered. onPreExecute shows a loading
 * dialog on appContext. checkEmail then queries the user table for the lower-cased userEmail off
 * the UI thread, keeping the response in usersByEmail or the exception text in errorMessage.
 * showCheckResult closes the dialog, toasts any error or existing match, and starts
 * CreateUserTableTask only while errorMessage is still null.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableClient;
import com.evlaren.brivavia.usertable.UserTableRequestFactory;
import com.evlaren.brivavia.account.UserTableRecord;

import java.util.List;
import java.util.Locale;

public class EmailCheckTask  extends AsyncTask<Context, Integer, Long> 
{
    private ProgressDialog progressDialog;
    final BaseActivity activity; 
    
    public EmailCheckTask (BaseActivity baseActivity)
    {
    	activity = baseActivity;
    }
    
    protected Long checkEmail(Context... params) 
    {
    	
    	// The client uses the platform-compatible HTTP transport and JSON factory, and
    	// HttpsRequestHelper attaches its interceptor before the request factory is built.
    	UserTableClient serviceHandler = new UserTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new EmailCheckCallback(this));
    	UserTableRequestFactory userFactory = HttpsRequestHelper.attachInterceptor(serviceHandler).build();
        try 
        {
        	activity.usersByEmail = userFactory.listByEmail(activity.userEmail.toLowerCase(Locale.getDefault())).execute();
        } 
        catch(Exception e) 
        {	
        	// The exception is kept as text rather than thrown, so that showCheckResult on the UI
        	// thread decides from errorMessage what to show.
        	activity.errorMessage = e.toString();
        }

        return 0L;
    }

    protected void showCheckResult(Long result) 
    {
    	progressDialog.dismiss();
    	// Null items mean no match. Only the first record is compared, against the lower-cased userEmail.
    	// A failed lookup leaves no result of its own: its error is shown instead.
    	List <UserTableRecord> matchingUsers = activity.errorMessage == null ? activity.usersByEmail.getItems() : null;
        if ((matchingUsers != null) && (matchingUsers.get(0).containsValue(activity.userEmail.toLowerCase(Locale.getDefault()))))
        {
        	// Giving errorMessage the already-existing text is what stops the final check from
        	// starting CreateUserTableTask.
        	activity.errorMessage = activity.appContext.getResources().getString(R.string.Toast_Text_EmailAlreadyExisting);
        	Toast.makeText(activity.appContext.getApplicationContext(), activity.errorMessage, Toast.LENGTH_LONG).show();
        } 
        else if (activity.errorMessage != null)
        {
        	Toast.makeText(activity.appContext.getApplicationContext(), activity.errorMessage, Toast.LENGTH_LONG).show();
        }
    	
    	if (activity.errorMessage == null) 
    	{
    		// Reached only when the lookup neither failed nor matched; the new task gets the
    		// application context.
    		new CreateUserTableTask(activity).execute(new Context[]{activity.appContext.getApplicationContext()});
    	}
    }

	@Override
	protected Long doInBackground(Context... params) {
		return checkEmail(params);
	}

	@Override
	protected void onPostExecute(Long result) {
		showCheckResult(result);
	}
	
	 @Override
	    protected void onPreExecute() 
	    {
	        super.onPreExecute();
	 	 
		    progressDialog = new ProgressDialog(activity.appContext);
		    progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
		    progressDialog.show();
	    }

}
