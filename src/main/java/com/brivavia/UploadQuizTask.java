/*
 * Records the usage cost of a quiz upload on the user's account, then renames the local quiz file
 * to match its visibility. The background step adds the quiz size to the year-to-date byte count,
 * plus two average index sizes for a new quiz, and sends the updated account. handleUploadResult
 * then strips any old visibility suffix from activity.quizName, renames the file to the name plus
 * the chosen suffix, stores the account and resets the activity. Errors pass between the two steps
 * only through activity.errorMessage.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.usertable.UserTableClient;
import com.evlaren.brivavia.usertable.UserTableRequestFactory;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadQuizTask extends AsyncTask<Context, Integer, Long>{
    	private ProgressDialog progressDialog;
    	final BaseActivity activity;
    	
    	
    	public UploadQuizTask(BaseActivity activity){
    		this.activity = activity;
    	}
    	
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activity.appContext);
            progressDialog.setMessage(activity.appContext.getResources().getString(R.string.ProgressDialog_Text_Loading));
            progressDialog.show();
        }

		@Override
		protected Long doInBackground(Context... context) {
			return uploadQuiz(context);
		}
		
		protected void onPostExecute(Long result){
			handleUploadResult(result);			
		}

		protected Long uploadQuiz(Context... context){
		
		UserTableRequestFactory userFactory = HttpsRequestHelper.attachInterceptor(
				new UserTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new UploadRequestCallback(UploadQuizTask.this))).build();

		// The size is the byte length of the quiz content in the platform default charset, not a
		// file length on disk.
		int quizSize = activity.membershipStore.getQuizContent().getBytes().length; //file size in bytes		
		// The counters below are changed on the record returned by
		// FirstActivity.getCurrentAccount().
		activity.currentUser =  FirstActivity.getCurrentAccount();
		
		int currentSize = activity.currentUser.getYtdbytes();
		
		
		
		// For a quiz that already exists, retryCount is subtracted from the new total. For
		// example, 1000 bytes used, a 200-byte quiz and a retryCount of 150 give 1050.
		if(activity.quizAlreadyExists){
			//reverse data usages
			activity.currentUser.setYtdbytes(currentSize+quizSize-activity.retryCount);
		}
		else{
			// A new quiz always increments numQuizzes, and also numPrivateQuizzes unless the
			// visibility text equals the Text_Public string.
			if(!activity.quizVisibility.equals(activity.getResources().getString(R.string.Text_Public)))		
				activity.currentUser.setNumPrivateQuizzes(activity.currentUser.getNumPrivateQuizzes()+1);
			activity.currentUser.setNumQuizzes(activity.currentUser.getNumQuizzes()+1);
			
			// Both averages are read as text from FirstActivity.getPublicQuizzes() and parsed
			// outside the try, so a missing or non-numeric value is not caught here.
			int quizTableIndex = Integer.parseInt(activity.getValueByKey(FirstActivity.getPublicQuizzes(), "AVG_QUIZTABLE_SIZE"));
			int quizContentIndex = Integer.parseInt(activity.getValueByKey(FirstActivity.getPublicQuizzes(), "AVG_QUIZCONTENTTABLE_INDEX_SIZE"));
			// For example, 1000 bytes used, a 200-byte quiz and averages of 50 and 30 give 1280.
			activity.currentUser.setYtdbytes(currentSize+quizSize+quizTableIndex+quizContentIndex);
		}
		
		
		try {
			// update user entry with usage data
			activity.currentUser = userFactory.update(activity.currentUser).execute();											
		} 
		catch (Exception e) {
			// On failure the changed counters stay on activity.currentUser, and handleUploadResult
			// skips setCurrentAccount.
			activity.errorMessage = e.toString();
		}			
	
        return 0l; 
		}
		
		protected void handleUploadResult(Long lResult){
			progressDialog.dismiss();
			
			if (activity.errorMessage == null) {
				
				String quizVisibilityExt = "";
				
				// Public quizzes get the Text_NotAllowedUpload suffix; all others get
				// Text_NotAllowedShared.
				if(activity.quizVisibility.equals(activity.appContext.getResources().getString(R.string.Text_Public)))
					quizVisibilityExt = activity.appContext.getResources().getString(R.string.Text_NotAllowedUpload);
				else
					quizVisibilityExt = activity.appContext.getResources().getString(R.string.Text_NotAllowedShared);
				// The file still carries its old suffix; only the new name is built from the stripped one.
				String sourceName = activity.quizName;

				// The suffixes are matched case-insensitively as literal text. Only one of them is
				// stripped, and the upload suffix takes precedence.
				Pattern pattern = Pattern.compile(Pattern.quote(activity.getResources().getString(R.string.Text_NotAllowedUpload)), Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(activity.quizName);
				
				if (matcher.find()){
					activity.quizName = activity.quizName.replace(activity.getResources().getString(R.string.Text_NotAllowedUpload), "");
				}
				else{
					pattern = Pattern.compile(Pattern.quote(activity.getResources().getString(R.string.Text_NotAllowedShared)), Pattern.CASE_INSENSITIVE);
					matcher = pattern.matcher(activity.quizName);
					if (matcher.find()){
						activity.quizName = activity.quizName.replace(activity.getResources().getString(R.string.Text_NotAllowedShared), "");
					}
				}
				
				pattern = Pattern.compile(Pattern.quote(quizVisibilityExt), Pattern.CASE_INSENSITIVE);
				matcher = pattern.matcher(activity.quizName);
				
				// The rename runs only if the stripped name does not already contain the target
				// suffix. For example, a name ending with the shared suffix that is now public
				// becomes the stripped name plus the upload suffix.
				if (!matcher.find()){
					File dir = activity.getFilesDir(); 
					File quizFile = new File(dir, sourceName);
					File newFile = activity.getBaseContext().getFileStreamPath(activity.quizName + quizVisibilityExt);	
					
					
					try{		
						// If the target does not exist it is first created empty, and renameTo
						// then moves the quiz file onto it.
						if (!newFile.exists()) 
							newFile.createNewFile();
						quizFile.renameTo(newFile);
					}
					catch(Exception e){
						// A file error is shown, but it does not stop the success toast, the
						// dialog dismissal or the account update below.
						activity.errorMessage = e.toString();
						Toast.makeText(activity.getBaseContext(), activity.errorMessage, Toast.LENGTH_LONG).show();				
					}
				}
				
			        
				Toast.makeText(activity.appContext.getApplicationContext(), activity.appContext.getResources().getString(R.string.Toast_Text_QuizUploadConfirmation), Toast.LENGTH_LONG).show();
				activity.uploadDialog.dismiss();
				
				// The changed account becomes current and the activity state is reset only after a
				// successful update.
				FirstActivity.setCurrentAccount(activity.currentUser);
				activity.resetState();
			}

			else{
				// On failure the upload dialog stays open, and the message gets the upload-error
				// prefix.
				Toast.makeText(activity.appContext.getApplicationContext(), activity.appContext.getResources().getString(R.string.Toast_Text_ErrorInUploadingQuiz)+
						activity.errorMessage, Toast.LENGTH_LONG).show();
			}
		}
}
