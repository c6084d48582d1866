/*
 * Sends an error report when membership data could not be stored after a purchase. The background
 * step builds a message from the current user name, from activity.purchaseInfo's purchase data
 * when present, and from activity.pendingValue as the error text, then passes it to
 * activity.reportPurchaseError. A progress dialog is shown from onPreExecute until
 * onReportFinished dismisses it.
 */
package com.brivavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

//task for reporting failure to store membership information after purchase
class ReportMembershipErrorTask extends AsyncTask
{
    final MyAccountActivity activity;

    private ProgressDialog progressDialog;

    ReportMembershipErrorTask (MyAccountActivity activity) {
        super();
        this.activity = activity;
    }
    protected Long reportInBackground(Context... contexts) {
        // A null purchaseInfo gets a separate message without purchase data, so getPurchaseData is
        // called only on a non-null object.
        if(activity.purchaseInfo!=null)
        {
            activity.reportPurchaseError("Issue in updating membership purchase data for user:"
                    + FirstActivity.getCurrentAccount().getUserName()
                    + "\nPurchase Data:"
                    + activity.purchaseInfo.getPurchaseData()
                    + "\nError Message:"
                    + activity.pendingValue);
        }
        else
        {
            activity.reportPurchaseError("Membership purchase data null for user:"
                    + FirstActivity.getCurrentAccount().getUserName()
                    + "\nError Message:"
                    + activity.pendingValue);
        }
        // The Long result carries nothing; onReportFinished only dismisses the dialog.
        return 0L;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        // The arguments are copied into a Context array, so passing a non-Context argument throws
        // ArrayStoreException here.
        return reportInBackground(java.util.Arrays.copyOf(objects, objects.length, Context[].class));
    }
    @Override
    protected void onPostExecute(Object key) {
        onReportFinished((Long) key);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }
    protected void onReportFinished(Long key) {
        progressDialog.dismiss();
    }
}
