/*
 * Downloads the quiz library from the remote quiz table and stores it locally for
 * MyAccountActivity. onPreExecute shows a progress dialog. The background step runs the list
 * request and leaves either the response in activity.quizListResponse or a message in
 * activity.pendingError. onLibraryLoaded then runs on the UI thread, dismisses the dialog and acts
 * on that shared state. pendingError must be null before execute, because any value left there is
 * taken as this run's failure.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.table.QuizTableClient;
import com.evlaren.brivavia.table.QuizTableCollection;
import java.net.SocketTimeoutException;

public class LoadLibraryTask2 extends AsyncTask {
    final MyAccountActivity activity;

    private ProgressDialog progressDialog;

    public LoadLibraryTask2(MyAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The arguments are copied into a Context array, so passing a non-Context argument throws
        // ArrayStoreException here.
        return loadLibraryInBackground(java.util.Arrays.copyOf(objects, objects.length, Context[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The Long result carries no data; the outcome is read from the activity's fields.
        onLibraryLoaded((Long) result);
    }
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading_Library));
        progressDialog.show();
    }
    protected Long loadLibraryInBackground(Context... contexts) {
        // The client is built with the interceptor attached by HttpsRequestHelper and a request
        // initializer that changes nothing.
        QuizTableCollection table = HttpsRequestHelper.attachInterceptor(
                new QuizTableClient(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new IgnoringLibraryCallback(this))).collection();

        //query for the records and save to our local repository for displaying to users
        try {

            activity.quizListResponse =table.list().execute();

        } catch (SocketTimeoutException e)
        {
            // A fixed marker singles out timeouts so that onLibraryLoaded can offer a retry
            // instead of a toast.
            activity.pendingError = "SocketTimeOut";
        }
        catch (Exception e) {
            activity.pendingError = e.toString();
        }
        return 0L;
    }

    protected void onLibraryLoaded(Long result) {
        progressDialog.dismiss();
        try
        {

            if(activity.pendingError == null) {

                activity.quizList = activity.quizListResponse.getItems();
                // Each item's string form is saved under the string form of its upload date; an
                // empty list saves nothing but still refreshes the list.
                for (int i = 0; i < activity.quizList.size(); i++) {
                    String quizData = activity.quizList.get(i).toString();
                    String date = activity.quizList.get(i).getUploadDate().toString();

                    //save to local storage
                    activity.saveQuizListEntry(date, quizData);
                }
                //refresh the list of quizzes to load those just downloaded
                activity.refreshQuizList();
            }
            else
            {
                // This matches the same literal that loadLibraryInBackground assigns; any other
                // message is shown as a toast.
                if(activity.pendingError=="SocketTimeOut")
                {
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getResources().getString(R.string.Text_SocketErrorRetry))
                            .setCancelable(false)
                            .setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new RetryLibraryDialogListener(this))
                            .setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new CancelLibraryDialogListener(this)).show();
                }
                else
                {
                    Toast.makeText(
                            activity.getBaseContext(),
                            activity.pendingError, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
        catch (Exception e)
        {
            // Failures while saving or refreshing are recorded in pendingError but are not shown.
            activity.pendingError = e.toString();
        }


    }
}
