/*
 * Emails the current quiz data and then starts the purchase flow in PublishActivity.
 * ConfirmSendDialogListener runs it after a network check. The background step reads the sender
 * address and password from FirstActivity.getPublicQuizzes() by key, builds the message from the
 * current user name and readQuizData(quizTitle), and sends it. onEmailSent then runs on the UI
 * thread and calls purchaseProduct while pendingError is still null; otherwise it shows an alert.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

//task of sending quiz data via email
class SendQuizEmailTask extends AsyncTask {
    final PublishActivity activity;

    private ProgressDialog progressDialog;

    SendQuizEmailTask(PublishActivity activity) {
        super();
        this.activity = activity;
    }

    protected Long sendEmailInBackground(Context... contexts) {
        // Any exception from reading the keys, building the body or sending is stored in
        // pendingError, which must be null before execute.
        try {
            activity.emailForSending = activity.getValueByKey(FirstActivity.getPublicQuizzes(), "EMAIL_FOR_SENDING_NEW");
            activity.emailPasswordForSending = activity.getValueByKey(FirstActivity.getPublicQuizzes(), "EMAILPASSWORD_FOR_SENDING_NEW");
            MailSender mailSender = new MailSender(activity.emailForSending, activity.emailPasswordForSending);
            String subject = "Quiz App Request from: " + FirstActivity.getCurrentAccount().getUserName();
            String body = activity.readQuizData(activity.quizTitle);
            // Sender and recipient are both emailForSending, so the message goes to that same
            // mailbox.
            mailSender.sendMail(subject, body, activity.emailForSending, activity.emailForSending);

        } catch (Exception e) {
            activity.pendingError = e.toString();
        }

        return 0L;
    }

    protected void onEmailSent(Long key) {
        progressDialog.dismiss();
        if (activity.pendingError == null) {
            //launch payment procedure
            Toast.makeText(
                    activity.getBaseContext(),
                    "About to launch payment", Toast.LENGTH_LONG)
                    .show();
            // Payment starts only after the email has been sent without error.
            activity.purchaseProduct();
        } else {
            // The quiz-email error text is put in front of the exception message, and pendingError
            // keeps the combined text.
            activity.pendingError = activity.getResources().getString(R.string.Toast_Text_QuizEmailError) + activity.pendingError;
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(activity.getResources().getString(R.string.AlertDialog_Title_Alert));
            alertDialog.setMessage(activity.pendingError);
            // The single neutral button only dismisses the alert; no retry or purchase follows.
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getResources().getString(R.string.Button_Text_Okay),
                    new DismissEmailErrorListener(this));
            alertDialog.show();

        }

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The arguments are copied into a Context array, so passing a non-Context argument throws
        // ArrayStoreException here.
        return sendEmailInBackground(java.util.Arrays.copyOf(objects, objects.length, Context[].class));
    }

    @Override
    protected void onPostExecute(Object key) {
        onEmailSent((Long) key);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.ProgressDialog_Text_Loading));
        progressDialog.show();
    }
}
