/*
 * Handles picks from the popup menu shared by the app's activities. Each menu row carries a
 * numeric tag. onItemClick closes the popup, parses the tag and runs the matching action: account
 * or login, logout, emailing the app maker, opening a web page or the store listing, sharing the
 * app, or exiting to the home screen. Login state lives in static members of FirstActivity, which
 * the logout and exit actions reset. showMessageDialog and isNetworkAvailable serve the account
 * action.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

public class MenuDropdownOnItemClickListener extends BaseActivity implements AdapterView.OnItemClickListener {

    String sourceFile = "MenuDropdownOnItemClickListener.java";

    public void showMessageDialog(Context curContext, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(curContext).create();
        alertDialog.setMessage(message);
        // The OK button only dismisses the dialog, through DismissOkClickListener.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, curContext.getResources().getString(R.string.Button_Text_Okay), new DismissOkClickListener(this));
        alertDialog.show();
    }

    public boolean isNetworkAvailable(Context curContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) curContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable, and so does a network that is present but not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row's context must be a BaseActivity, since it is cast to reach menuPopup and
        // showLoginDialog.
        Context curContext = view.getContext();
        String selMenuItem = "";
        ((BaseActivity) curContext).menuPopup.dismiss();
        // The tag must be set and numeric. A null tag throws a NullPointerException and text such
        // as "x" makes parseInt throw. A number outside 1 to 7 matches no case, so the click only
        // closes the popup.
        selMenuItem = view.getTag().toString();

        switch (Integer.parseInt(selMenuItem)) {
            case 1:
                // Case 1 needs a connection. With one, a logged-out user gets the login dialog and
                // a logged-in user opens MyAccountActivity; without one, a message dialog reports
                // the missing connection.
                if (isNetworkAvailable(curContext)){
                    if (!FirstActivity.isAccountActive()) {
                        //ask the user to perform login or create account
                        // This login is for the account: an action tried before on the quiz list is no longer pending.
                        if (curContext instanceof SettingHomeActivity)
                            ((SettingHomeActivity) curContext).clearPendingActions();
                        ((BaseActivity) curContext).showLoginDialog(curContext);
                    } else{
                        Intent myIntent = new Intent(curContext, MyAccountActivity.class);
                        curContext.startActivity(myIntent);
                    }
                    // Returning here keeps the connection message from appearing after either
                    // connected branch.
                    return;
                }
                showMessageDialog(curContext, curContext.getString(R.string.AlertDialog_Message_InternetConnection));
                return;
            case 2:
                // Case 2 logs out only when an account is active, clearing the flag and the
                // account before going back to FirstActivity. When no one is logged in, it does
                // nothing.
                if (FirstActivity.isAccountActive()) {
                    FirstActivity.setAccountActive(false);
                    FirstActivity.setCurrentAccount(null);

                    Intent myIntent = new Intent(curContext, FirstActivity.class);
                    curContext.startActivity(myIntent);
                }
                return;
            case 3:
                // Case 3 opens a mail chooser addressed to the app maker, with a fixed subject and
                // an empty body.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{curContext.getResources().getString(R.string.APPMAKER_EMAIL_ID)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Query from Quiz Library User");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                curContext.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                return;
            case 4:
                Intent facebookPageIntent = null;
                // Case 4 opens a fixed web page in whatever app handles the link.
                Uri facebookPageUri = Uri.parse("https://www.facebook.com/ExampleQuizPage");
                facebookPageIntent = new Intent(Intent.ACTION_VIEW, facebookPageUri);
                curContext.startActivity(facebookPageIntent);
                return;
            case 5:
                Intent playStoreIntent = null;
                // Case 5 opens the app's listing in the store.
                Uri playStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=com.evlaren.brivavia");
                playStoreIntent = new Intent(Intent.ACTION_VIEW, playStoreUri);
                curContext.startActivity(playStoreIntent);
                return;
            case 6:
                // Case 6 shares the app through a chooser, with the subject and text taken from
                // resources and no recipient.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("plain/text");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,curContext.getResources().getString(R.string.Text_ShareAppEmailSubject));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, curContext.getResources().getString(R.string.Text_ShareAppEmailContent));
                curContext.startActivity(Intent.createChooser(shareIntent, "Send email..."));
                return;
            case 7:
                // Case 7 clears the login state and shared quizzes and sets versionChecked back to
                // false, then shows the home screen.
                FirstActivity.setAccountActive(false);
                FirstActivity.setCurrentAccount(null);
                FirstActivity.setSharedQuizzes(null);
                FirstActivity.versionChecked = false;

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                // FLAG_ACTIVITY_NEW_TASK starts the home screen in its own task, and it lets the
                // call work even from a context that is not an activity.
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                curContext.startActivity(startMain);
                return;
        }
    }
}
