/*
 * Robolectric tests of the account flows reached from the home tiles, the login dialog and the
 * account screen: sign-up with a mailed activation code, login errors, saved credentials, password
 * recovery and change, and temporary passwords. Each test starts from Ui.fresh() and a newly built
 * FirstActivity, drives the dialog through Ui.fill and Ui.submit, then checks toasts, the next
 * started screen, the records in StandIns.backend and the messages in StandIns.mail. Login state
 * lives in FirstActivity's static methods, so tests call setAccountActive(false) before opening
 * the dialog a second time.
 */
package com.brivavia;

import static com.brivavia.Ui.fill;
import static com.brivavia.Ui.latestDialog;
import static com.brivavia.Ui.mailTo;
import static com.brivavia.Ui.string;
import static com.brivavia.Ui.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Rebuilt before every test, so each test clicks tiles on a screen that has just gone through
     * create, start and resume.
     */
    FirstActivity home;

    @Before
    public void setUp() throws Exception {
        // Reset comes before building the activity so the home screen starts against the freshly
        // reset state.
        Ui.fresh();
        home = Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /** Opens the login dialog from a home tile: layout5 is the account, layout3 the private library. */
    AlertDialog openLogin(int tile) {
        // The tile opens the login dialog; Ui.pass(1) then runs the pending work before the newest
        // dialog is read back.
        home.findViewById(tile).performClick();
        Ui.pass(1);
        return latestDialog();
    }

    String nextScreen() {
        // Robolectric removes the intent from its queue when it is read, so a second call sees the
        // next started screen or null.
        Intent next = shadowOf(home).getNextStartedActivity();
        // Short class names start with a dot, which is why the asserts compare against values like
        // ".MyAccountActivity".
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void registerActivateAndSeeMyAccount() throws Exception {
        AlertDialog dialog = openLogin(R.id.layout5);
        fill(dialog, R.id.radioNewUser, "alice", "Alice@Example.test", "secret1", "");
        // A new user needs no prior seeding: the confirmation toast is expected straight after
        // submitting the sign-up form.
        assertEquals(string(R.string.Toast_Text_UserCreationConfirmation),
                submit(dialog, string(R.string.Toast_Text_UserCreationConfirmation)));
        assertTrue(FirstActivity.getPublicQuizzes() != null);
        // Pulls the first run of five digits out of the activation mail; (?s) lets .*? cross line
        // breaks, so "Hi\nYour code: 12345." becomes "12345". With no such run the whole mail body
        // is left unchanged.
        String code = mailTo("Alice@Example.test").replaceAll("(?s).*?(\\d{5}).*", "$1");

        dialog = openLogin(R.id.layout5);
        // Activating needs only the name and code; the e-mail and password fields are left blank
        // on purpose.
        fill(dialog, R.id.radioActivateUser, "alice", "", "", "99999");
        // A wrong code only shows its toast, so the same dialog is refilled with the mailed code
        // on the next line.
        assertEquals(string(R.string.Toast_Text_WrongActivationCode), submit(dialog, null));
        fill(dialog, R.id.radioActivateUser, "alice", "", "", code);
        submit(dialog, string(R.string.Toast_Text_LoginConfirmation));
        // Activation also logs in, which is why the account is active and the account screen is
        // the next one started.
        assertTrue(FirstActivity.isAccountActive());
        assertEquals(".MyAccountActivity", nextScreen());

        // Two public quizzes are stored, one per owner (the part after "::" in quizKey), so the
        // own-quiz table shows whether only the logged-in user's row is picked.
        StandIns.backend.put("quiztable", "{\"quizKey\":\"Capitals::alice\",\"uploadDate\":\"2026-12-01T10:00:00.000Z\","
                + "\"downloads\":0,\"category\":\"General\",\"sharedWith\":\"Public\",\"version\":1}");
        StandIns.backend.put("quiztable", "{\"quizKey\":\"Rivers::bob\",\"uploadDate\":\"2026-12-02T10:00:00.000Z\","
                + "\"downloads\":0,\"category\":\"General\",\"sharedWith\":\"Public\",\"version\":1}");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The table is filled after the screen is set up, so asserts wait until it has at least
        // one row.
        Ui.waitFor(() -> ((TableLayout) account.findViewById(R.id.tableUserPublicQuizzes)).getChildCount() > 0);
        assertEquals("alice", text(account, R.id.textViewUserName));
        // The address was typed in mixed case at sign-up; the screen shows it lower-cased.
        assertEquals("alice@example.test", text(account, R.id.textViewEMail));
        assertEquals("Free", text(account, R.id.textViewMembership));
        assertEquals("You are using 0.00 MB of your Quota of 10 MB", text(account, R.id.textViewStorage));
        TableLayout own = (TableLayout) account.findViewById(R.id.tableUserPublicQuizzes);
        // Only the quiz whose key ends with the logged-in name is listed, so the other owner's
        // quiz is filtered out.
        assertEquals(1, own.getChildCount());
        assertTrue(allText(own).startsWith("Capitals"));

        // Called directly with the membership view, as a click on it would.
        account.showMembershipInfo(account.findViewById(R.id.textViewMembership));
        assertTrue(allText(latestDialog().getWindow().getDecorView()).contains("100"));
    }

    @Test
    public void signUpAndLoginErrorsShowTheirMessages() throws Exception {
        // The seeded account lets the duplicate-name and duplicate-address checks below find an
        // existing record.
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        AlertDialog dialog = openLogin(R.id.layout5);
        fill(dialog, R.id.radioNewUser, "carol", "", "pw", "");
        assertEquals(string(R.string.ErrMsg_Text_NoneValuesCanBeBlank), submit(dialog, null));
        fill(dialog, R.id.radioNewUser, "carol", "not-an-email", "pw", "");
        assertEquals(string(R.string.ErrMsg_Text_PleaseEnterValidEmail), submit(dialog, null));
        // A name differing from the seeded one only in case is still rejected, so the name check
        // ignores case.
        fill(dialog, R.id.radioNewUser, "Bob", "other@example.test", "pw", "");
        assertEquals(string(R.string.Toast_Text_UserAlreadyExisting), submit(dialog, null));
        // The address check also ignores case: only the domain matches exactly, the local part
        // differs in case.
        fill(dialog, R.id.radioNewUser, "carol", "BOB@example.test", "pw", "");
        assertEquals(string(R.string.Toast_Text_EmailAlreadyExisting), submit(dialog, null));
        // None of the rejected sign-ups may have written a record for the new name.
        assertEquals(null, StandIns.backend.get("usertable", "carol"));

        fill(dialog, R.id.radioExistingUser, "nobody", "", "pw", "");
        assertEquals(string(R.string.Toast_Text_UserNotExisting), submit(dialog, null));
        fill(dialog, R.id.radioExistingUser, "bob", "", "wrong", "");
        assertEquals(string(R.string.Toast_Text_PasswordWrong), submit(dialog, null));
        // Both failed logins leave the account inactive.
        assertFalse(FirstActivity.isAccountActive());
    }

    @Test
    public void failedEmailLookupShowsItsErrorAndCreatesNoUser() throws Exception {
        openLogin(R.id.layout5);
        // The fields a sign-up would set are written directly, so the e-mail check task runs on
        // its own without a dialog.
        home.userEmail = "carol@example.test";
        home.username = "carol";
        // The network is gone between the user lookup and the e-mail lookup.
        System.setProperty("quizlibrary.rootUrl", "http://localhost:1/_ah/api/");
        // Port 1 on localhost has no listener, so the task's call fails with a refused connection.
        try {
            new EmailCheckTask(home).execute(home);
            Ui.waitFor(() -> Ui.toast() != null);
        } finally {
            // StandIns.start() in finally points the app back at the running services even if the
            // wait fails, so later tests are not left on the broken root URL.
            StandIns.start();
        }
        // The raw exception class name is shown to the user in the toast; the toast text is also
        // the assertion message.
        assertTrue(Ui.toast(), Ui.toast().contains("ConnectException"));
        // Lets any pending work finish before checking that no user record was written.
        Ui.settle();
        assertEquals(null, StandIns.backend.get("usertable", "carol"));
    }

    @Test
    public void savedLoginOpensThePrivateLibraryAndFillsTheNextDialog() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        // The private-library tile opens the same login dialog but leads to the private library
        // after login.
        AlertDialog dialog = openLogin(R.id.layout3);
        ((android.widget.CheckBox) dialog.findViewById(R.id.checkBoxSaveUser)).setChecked(true);
        Ui.login(dialog, "bob", "pw-bob");
        assertEquals(".BrowsePrivateActivity", nextScreen());

        // Logging out by flag only; the saved credentials stay, so the next dialog shows them.
        FirstActivity.setAccountActive(false);
        dialog = openLogin(R.id.layout5);
        // Prefilled from the login saved when the save-user box was ticked.
        assertEquals("bob", ((EditText) dialog.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals("pw-bob", ((EditText) dialog.findViewById(R.id.txtPassword)).getText().toString());
    }

    @Test
    public void passwordRecoveryMailsThePassword() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        AlertDialog dialog = openLogin(R.id.layout5);
        ((EditText) dialog.findViewById(R.id.txtUsername)).setText("  ");
        // Recovery reads the name field, which here holds only spaces, so the name is trimmed
        // before the blank check.
        dialog.findViewById(R.id.textViewforgotPassword).performClick();
        Ui.clickFor(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE), null);
        assertEquals(string(R.string.ErrMsg_Text_NoneValuesCanBeBlank), Ui.toast());
        // A progress dialog would mean a fetch had started; the blank name must stop before that.
        assertFalse("a blank name fetches no account", latestDialog() instanceof android.app.ProgressDialog);

        ((EditText) dialog.findViewById(R.id.txtUsername)).setText("bob");
        dialog.findViewById(R.id.textViewforgotPassword).performClick();
        // Confirming recovery for a real name mails the stored password to the account's address.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(mailTo("bob@example.test").contains("pw-bob"));
    }

    @Test
    public void changedPasswordIsStoredAndLogsIn() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        AlertDialog dialog = openLogin(R.id.layout5);
        ((android.widget.CheckBox) dialog.findViewById(R.id.checkBoxSaveUser)).setChecked(true);
        Ui.login(dialog, "bob", "pw-bob");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Called directly with the password view, as a click on it would.
        account.loadPasswordChange(account.findViewById(R.id.textViewPassword));
        AlertDialog change = latestDialog();
        ((EditText) change.findViewById(R.id.editTextNewPassword)).setText("pw-new");
        // Snapshot of the stored record taken before confirming, so the wait below can detect that
        // the update reached the backend.
        String stored = StandIns.backend.get("usertable", "bob");
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The change is written asynchronously; the test waits until the stored JSON differs from
        // the snapshot.
        Ui.waitFor(() -> !stored.equals(StandIns.backend.get("usertable", "bob")));
        // The account screen shows the new password in plain text after the change.
        assertEquals("pw-new", text(account, R.id.textViewPassword));

        FirstActivity.setAccountActive(false);
        dialog = openLogin(R.id.layout5);
        // The saved login was updated too, because the save-user box was ticked before the first
        // login.
        assertEquals("pw-new", ((EditText) dialog.findViewById(R.id.txtPassword)).getText().toString());
        submit(dialog, string(R.string.Toast_Text_LoginConfirmation));
        assertTrue(FirstActivity.isAccountActive());
    }

    @Test
    public void menuFirstRowLogsInOnTheScreenThatShowsIt() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        // The menu button is on a screen other than home, to show login works from there too.
        ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
        scores.findViewById(R.id.buttonMenu).performClick();
        // menuPopup is read from the activity, so its content must already be built by the menu
        // button click above.
        ListView menu = (ListView) scores.menuPopup.getContentView();
        // Row 0 is the account row; performItemClick needs a row view, which the adapter builds
        // here.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Ui.login(latestDialog(), "bob", "pw-bob");
        // After login the account screen is started from the scores screen, not from home.
        assertEquals(".MyAccountActivity", shadowOf(scores).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void temporaryPasswordIsMailedOnce() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        // Rewrites only the password value inside the stored JSON record; every other field stays
        // as seeded.
        StandIns.backend.put("usertable", StandIns.backend.get("usertable", "bob").replaceAll("\"password\":\"[^\"]*\"", "\"password\":\"not encrypted\""));
        AlertDialog dialog = openLogin(R.id.layout5);
        fill(dialog, R.id.radioExistingUser, "bob", "", "pw-bob", "");
        // With that stored value, logging in mails a temporary password instead of logging in.
        submit(dialog, string(R.string.Toast_Text_PasswordSent));
        assertTrue(mailTo("bob@example.test").contains("temporary password"));
        // The account is not active until the temporary password is used.
        assertFalse(FirstActivity.isAccountActive());

        // A later update of the account mails nothing more.
        home.refreshQuizList(home);
        // refreshQuizList ends in an account update, whose toast marks that it has finished.
        Ui.waitFor(() -> string(R.string.Toast_Text_UserDetailsUpdated).equals(Ui.toast()));
        Ui.settle();
        // Exactly one message is in the mailbox: the update after login did not send the temporary
        // password again.
        assertEquals(1, StandIns.mail.getReceivedMessagesForDomain("bob@example.test").length);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first text of a view tree: a TextView (buttons and edit fields included) gives its own
     * text with no newline, a group gives each child's text followed by a newline, anything else
     * gives "". A layout holding TextViews "a" and "b" gives "a\nb\n", so startsWith checks the
     * first row.
     */
    static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return text.toString();
    }
}
