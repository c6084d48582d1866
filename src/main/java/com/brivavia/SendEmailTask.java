/*
 * Background task that emails the users in sharedUsers to tell them a quiz was shared with them.
 * onPreExecute shows a loading dialog. Off the UI thread, sendEmail reads the sending credentials,
 * cleans up the quiz name, builds the message and sends it as a blind-copy mail, storing any
 * failure in pendingError. showSendResult then closes the dialog and either shows an alert with
 * the error or confirms by toast and moves to SettingHomeActivity.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.regex.Pattern;

class SendEmailTask extends AsyncTask<Context, Integer, Long> 
{
	
    private ProgressDialog progressDialog;
    final ShareActivity activity; 
    
    SendEmailTask (ShareActivity shareActivity)
    {
    	activity = shareActivity;
    }
    
    protected Long sendEmail(Context... params) 
    {
    	// Sender address and password are taken from FirstActivity.getPublicQuizzes() through
    	// getValueByKey, using these keys.
    	String emailAddress = activity.getValueByKey(FirstActivity.getPublicQuizzes(), "EMAIL_FOR_SENDING_NEW");
    	String emailPassword = activity.getValueByKey(FirstActivity.getPublicQuizzes(), "EMAILPASSWORD_FOR_SENDING_NEW");
    	
		MailSender newSender = new MailSender(emailAddress, emailPassword);
		// Drops everything up to and including the first underscore, so "abc_Maths" gives "Maths";
		// a title with no underscore gives -1+1 = 0 and stays whole.
		String quizName = activity.quizTitle.substring(activity.quizTitle.indexOf("_")+1);
    	
		// The marker search ignores case, but only one marker is stripped: the upload marker is
		// checked first, and the shared one only when the upload marker is absent.
		if ((Pattern.compile(Pattern.quote(activity.getResources().getString(R.string.Text_NotAllowedUpload)), Pattern.CASE_INSENSITIVE)).matcher(quizName).find())
    	{
        	quizName = quizName.replace(activity.getResources().getString(R.string.Text_NotAllowedUpload), "");
    	} 
    	else if ((Pattern.compile(Pattern.quote(activity.getResources().getString(R.string.Text_NotAllowedShared)), Pattern.CASE_INSENSITIVE)).matcher(quizName).find())
        {
            quizName = quizName.replace(activity.getResources().getString(R.string.Text_NotAllowedShared), "");
        } 
    	
        String mailBody;
     	String senderEmail = FirstActivity.getCurrentAccount().getEmailAddress();
     	
     	// The recipients are the string form of sharedUsers without brackets, so a list printing
     	// as "[x, y]" is sent as "x, y".
     	String mailRecipient = activity.sharedUsers.toString().replace("[", "").replace("]", "");
    	
     	mailBody = "'"+senderEmail+"' has shared a quiz named '"+quizName+"' with you. You can view/run the quiz using the "
         		+"Quiz Library app. You will need to click on 'My Shared Quizzes' button on the home screen. "
         		+"\n\nIf you don't have the Quiz Library app then you can download by visitng the link below. "
         		+"\nhttps://play.google.com/store/apps/details?id=com.evlaren.brivavia    "
         		+"\nPlease remember that you will need to create a user login with the same email of yours to which you have received this email";
     	
     	// The disclaimer resource text is appended directly, with no separator added.
     	mailBody = mailBody + activity.getResources().getString(R.string.Text_EmailDisclaimer);
    	
     	 try 
         {
         	// Any send failure is kept as text in pendingError for showSendResult.
         	newSender.sendBccMail("A new Quiz shared with you", mailBody, emailAddress, mailRecipient);
         } 
         catch(Exception e) 
         {
         	activity.pendingError = e.toString();
         }

        return 0L;
    }

    protected void showSendResult(Long result) 
    {
    	progressDialog.dismiss();
    	if (activity.pendingError!= null) 
    	{
    		activity.showAlert(activity.pendingError);
    	} 
    	else  
    	{  
    		Toast.makeText(activity.getBaseContext(), "Email sent to selected users", Toast.LENGTH_LONG).show();
    	    
        	Intent settingIntent1 = new Intent(activity,SettingHomeActivity.class);
        	activity.startActivity(settingIntent1);	
        	// Finishing after starting SettingHomeActivity removes the share screen from the back
        	// stack once the mail has gone out.
        	activity.finish();
    	}
    }

	@Override
	protected Long doInBackground(Context... params) {
		return sendEmail(params);
	}

	@Override
	protected void onPostExecute(Long result) {
		showSendResult(result);
	}
	
	 @Override
	    protected void onPreExecute() 
	    {
	        super.onPreExecute();
	 	 
		    progressDialog = new ProgressDialog(activity);
		    progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
		    progressDialog.show();
	    }

}
