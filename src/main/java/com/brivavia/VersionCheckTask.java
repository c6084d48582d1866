/*
 * Fetches the public info table off the main thread, then back on it records the results and
 * offers an update when a newer build exists. doInBackground runs fetchVersion, which stores
 * either the list response or the error text on FirstActivity. onPostExecute then runs
 * handleVersionResult, which reads those same fields, so the two must run in that order. On
 * success the list becomes the public quizzes, the version is marked checked, the check date is
 * saved and the version codes are compared.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlaren.brivavia.infotable.InfoTableBuilder;
import com.evlaren.brivavia.infotable.InfoTableClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class VersionCheckTask extends AsyncTask<Context, Integer, Long> {

    final FirstActivity activity;

    VersionCheckTask(FirstActivity activity) {
        this.activity = activity;
    }

    protected Long fetchVersion(Context... appContext) {

        InfoTableBuilder builder = new InfoTableBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.extensions.android.json.AndroidJsonFactory(), new NoOpRequestCallback(this));
        InfoTableClient client = HttpsRequestHelper.attachInterceptor(builder).buildClient();

        try {
            // Results travel through the activity: infoTableResponse holds the list on success, and
            // pendingError holds the error text on failure.
            activity.infoTableResponse = client.newList().execute();
        } catch (Exception ex) {
            activity.pendingError = ex.toString();
        }
        // The returned Long is constant, and handleVersionResult does not read it.
        return 0L;
    }

    protected void handleVersionResult(Long l) {

        // This class sets pendingError but never resets it, so after a failed fetch this method
        // does nothing and shows no message.
        if (activity.pendingError == null) {
            try{
                FirstActivity.setPublicQuizzes(activity.infoTableResponse.getItems());
                String latestCodeVersion = activity.getValueByKey(activity.infoTableResponse.getItems(), "QUIZ_APP_CODE_VERSION");
                FirstActivity.versionChecked = true;
                String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                // Removing the dashes leaves an eight-digit yyyyMMdd string, which sorts in date
                // order as text.
                dateStr = dateStr.replace("-", "");
                activity.saveMiscPref("LAST_VERSION_CHECK_DATE", dateStr);

                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                int installedCodeVersion = pInfo.versionCode;

                // latestCodeVersion must be a whole number. An installed versionCode of 12 against
                // "13" shows the prompt, and against "12" shows nothing. A null or non-numeric
                // value throws into the catch below and appears as a toast.
                if(installedCodeVersion < Integer.parseInt(latestCodeVersion)){
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setMessage(activity.getValueByKey(activity.infoTableResponse.getItems(), "QUIZ_APP_CODE_VERSION_MESSAGE"));
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.Button_Text_Yes), new OpenPlayStoreClickListener(this));
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.Button_Text_No), new DismissDialogClickListener2(this));
                    alertDialog.show();
                }

            } catch (Exception ex){
                Toast.makeText(activity.getBaseContext(), "ERROR:" + ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected Long doInBackground(Context... context) {
        return fetchVersion(context);
    }

    @Override
    protected void onPostExecute(Long l) {
        handleVersionResult(l);
    }
}
