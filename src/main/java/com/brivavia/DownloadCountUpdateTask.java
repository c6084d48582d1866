/*
 * Counts a library download on the server and then saves the quiz file. Unless quizDownloaded is
 * set, the background step raises the current quiz's download count, sets its last-activity time
 * to now and writes it back. The UI step then builds a file name from quizContent's key and saves
 * quizContent's text under it. Errors travel through activity.pendingError, which this task sets
 * but never clears.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;
import com.evlaren.brivavia.table.QuizTableClient;
import com.google.api.client.util.DateTime;

import java.util.Date;

public class DownloadCountUpdateTask extends AsyncTask<Context, Void, Long> {

    final BrowseLibraryActivity activity;

    public DownloadCountUpdateTask(BrowseLibraryActivity activity) {
        this.activity = activity;
    }

    protected Long doInBackground(Context... contexts) {
        QuizTableClient builder = new QuizTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(),
                									new DownloadCountCallback(this));
        QuizTableCollection endpoint = HttpsRequestHelper.attachInterceptor(builder).build();

        try {
        	// When quizDownloaded is set, the count is left alone, but onPostExecute still saves
        	// the file.
        	if(!activity.quizDownloaded) {
        		activity.currentQuiz.setDownloads(activity.currentQuiz.getDownloads()+1);
                activity.currentQuiz.setLastActivity(new DateTime(new Date()));
        // currentQuiz is replaced with the record that the update returns.
        activity.currentQuiz=endpoint.update(activity.currentQuiz).execute();} 
        	
        } catch (Exception e1) {
        	activity.pendingError = e1.toString();
        }
        // The result is ignored; the outcome reaches onPostExecute only through activity fields.
        return 0L;
    }

    @Override
    protected void onPostExecute(Long result) {
    	
    	progressDialog.dismiss();
        
        try {
        	
        	if (activity.pendingError!=null) {
        		Toast.makeText(activity.getBaseContext(), activity.pendingError, Toast.LENGTH_LONG).show();
        	}
        	
        else {
        	
        	String quizKey=activity.quizContent.getQuizKey();
		   	            
			int separatorPosition=quizKey.indexOf(activity.getResources().getString(R.string.Text_QuizKeySeparator));
			String fileName = quizKey.substring(0, separatorPosition);
			int separatorPositionAuthor = quizKey.indexOf(activity.getResources().getString(R.string.Text_QuizKeySeparator));
			// The author text starts two characters after the point where the separator begins;
			// both searches find the same first occurrence.
			String uploadAuthor = quizKey.substring(separatorPositionAuthor+2);
			fileName=fileName+activity.getResources().getString(R.string.Text_NotAllowedDownload)+uploadAuthor;
		    // The uploader gets the bare title as the file name; anyone else gets the title, the
		    // marker text and the author joined together.
		    if((FirstActivity.isAccountActive())&&(FirstActivity.getCurrentAccount().getUserName().equals(uploadAuthor))) {
		    	fileName=quizKey.substring(0, separatorPosition);
		       }
          
            activity.saveQuizFile(fileName, activity.quizContent.getQuizContent());
            
        	}
           
        } catch (Exception e) {
        	// Exceptions from the naming and saving steps are stored but not shown.
        	activity.pendingError = e.toString();
            
        }
         
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }

    private ProgressDialog progressDialog;
}
