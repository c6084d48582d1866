/*
 * Fetches one quiz's details in the background and shows them on the UI thread in a confirm dialog
 * whose OK button leads to the download path. The key comes from activity.selectedQuizKey, the
 * result goes to activity.currentQuiz and failures go to activity.pendingError, so both steps
 * communicate only through BrowseLibraryActivity fields. If reading the details fails, the quiz is
 * treated as removed and saved list entries with that key are deleted.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;

import java.util.Map;

import org.json.JSONObject;

public class QuizInfoTask extends AsyncTask<Context, Integer, Long>{
    private ProgressDialog progressDialog;
    final BrowseLibraryActivity activity;
    
    public QuizInfoTask(BrowseLibraryActivity activity){
    	this.activity = activity;
    }
    
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared before each run, because handleQuizInfoResult treats any non-null value as this
        // request's failure.
        activity.pendingError = null;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }

	/**
	 * We are trying to Execute the Task at Background. So, No UI Manipulation will be done in this method.
	 */
	@Override
	protected Long doInBackground(Context... context) {
		return fetchQuizInfo(context);
	}
	
	@Override
	protected void onPostExecute(Long result){
		handleQuizInfoResult(result);			
	}
	
	protected Long fetchQuizInfo(Context... context){
		
		// Same client setup as the list fetch, with QuizInfoCallback as the request initializer.
		QuizTableCollection quizCollection = HttpsRequestHelper.attachInterceptor(
				new QuizTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new QuizInfoCallback(QuizInfoTask.this))).collection();
	
		try {
			// A request failure is only recorded; the return value is always 0.
			activity.currentQuiz = quizCollection.get(activity.selectedQuizKey).execute();				

		} catch (Exception e1) {
			activity.pendingError = e1.toString();
		}      
        return 0l; 
	}
	
	protected void handleQuizInfoResult(Long lResult){
		progressDialog.dismiss();
	
		if (activity.pendingError != null){
			Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
		}
		else{
			
			try{
				// The fetched record counts as valid only when one of its values equals the
				// requested key.
				if(activity.currentQuiz.containsValue(activity.selectedQuizKey)){
						String quizDesc = "Quiz description: " + activity.currentQuiz.getQuizDesc();
						String quizDownloads = "Downloads: " + Integer.toString(activity.currentQuiz.getDownloads());
						String quizRating = "Average rating: " + activity.formatRating(activity.currentQuiz.getRating());
						// Only the first 10 characters of the upload date are shown, which is the
						// date without its time.
						String quizUpDate = "Uploaded on: " + activity.currentQuiz.getUploadDate().toString().substring(0, 10);
						String quizSummary = quizDesc + System.getProperty("line.separator") 
								+ quizDownloads + System.getProperty("line.separator") 
								+ quizRating + System.getProperty("line.separator")
								+ quizUpDate;
						
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);

						builder.setTitle(activity.getResources().getString(R.string.AlertDialog_Message_ConfirmDownload));
						builder.setMessage(quizSummary);
							
						// OK goes to DownloadConfirmClickListener, which checks for a local copy
						// before starting a download; Cancel does nothing further.
						builder.setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new DownloadConfirmClickListener(QuizInfoTask.this));

						builder.setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new CancelDownloadClickListener(QuizInfoTask.this));

						    	AlertDialog dialog = builder.create();
						    	dialog.show();

						        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
						        // The message view is looked up after show(), when the dialog
						        // content exists, and its text is set to 14 sp.
						        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
						        messageText.setTextSize(14);
					}
				
				else{
					activity.pendingError = "Quiz not available for download";
					Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
				}
			}
			catch (Exception e) {
				// Reached when the record is missing or lacks a field, for example a null
				// currentQuiz or upload date; the saved list is then purged of this quiz.
				activity.pendingError = "Quiz not available for download, may have been removed from the Library";
				Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
				
				SharedPreferences quizListPrefs = activity.getSharedPreferences("quizListPref",Context.MODE_PRIVATE);
				Map<String, ?> savedQuizzes = quizListPrefs.getAll();
				
				try{
					// An entry whose value is not JSON with a quizKey throws, and the empty catch
					// ends the loop there, leaving later entries unchecked.
					for (Map.Entry<String, ?> entry : savedQuizzes.entrySet()){
						if(new JSONObject(entry.getValue().toString()).getString("quizKey").equals(activity.selectedQuizKey))
							activity.removeQuizListEntry(entry.getKey());
					}
				}
				catch (Exception ex) {}
			}

		}
		
}  	
}
