/*
 * Runs the share screen and the private library browser against the test backend and mail server.
 * openShare writes the Capitals quiz file and opens the share screen from the quiz list, and share
 * walks the confirm and category dialogs and waits for the upload. openLibrary logs in from the
 * home tile and waits for rows, and shown flattens the visible rows into a list such as
 * "Capitals;Rivers;". seedShared and drop write and delete backend records directly, so a test can
 * change the server between UI steps. Results are read back from backend records, files in the
 * app's files directory and the mail inboxes.
 */
package com.brivavia;

import static com.brivavia.AuthoringTest.next;
import static com.brivavia.Ui.latestDialog;
import static com.brivavia.Ui.record;
import static com.brivavia.Ui.string;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Sharing a quiz from the quiz list, and the private library's two lists, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLibraryTest {

    /**
     * One question with one answer, answer 1 correct, and a pass score of 1 out of 1; the string's
     * length feeds the byte-count checks.
     */
    static final String QUIZ = "{\"Capitals\":[{\"Question\":\"Q1\",\"Answers\":[{\"Answer\":\"A\"}],"
            + "\"CorrectAnswers\":[1]}],\"PASS_SCORE\":\"1\",\"TOTAL_QUIZ_QUESTIONS\":\"1\"}";

    @Before
    public void setUp() throws Exception {
        Ui.fresh();
        // Cleared so that the quiz list does not open on a quiz name left by an earlier test.
        SettingHomeActivity.quizFileName = null;
    }

    /** A member whose premium subscription was bought today, so the login's subscription check passes. */
    static void premium(String name) {
        // replace touches every closing brace, so the record must contain only one. The purchase
        // time goes in as a quoted string inside the escaped JSON.
        StandIns.backend.put("usertable", StandIns.backend.get("usertable", name).replace("}",
                ",\"purchaseData\":\"{\\\"purchaseTime\\\":\\\"" + System.currentTimeMillis() + "\\\"}\"}"));
    }

    /** Opens the quiz list on the quiz Capitals and its share button; logs in first when asked. */
    static ShareActivity openShare(String user) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Quiz Library_Capitals");
        // When a file with the ~sh~ suffix exists from an earlier share, the plain quiz file is
        // not written again.
        if (!new File(file.getPath() + "~sh~").exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(QUIZ.getBytes("UTF-8"));
            }
        }
        SettingHomeActivity list = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        list.findViewById(R.id.ShareQuizButton).performClick();
        // A null user skips the login, for a second visit while the account is still active.
        if (user != null) {
            Ui.login(latestDialog(), user, "pw");
        }
        return next(list, ShareActivity.class);
    }

    static void add(ShareActivity s, String email) {
        // The address is set directly on the field, and the add button then validates it; an
        // invalid address shows an error dialog instead of being added.
        s.emailInput.setText(email);
        s.findViewById(R.id.add).performClick();
    }

    /** Shares, confirms, fills the category dialog (new quiz) or keeps it, and waits for the mail task. */
    static void share(ShareActivity s, boolean exists) throws Exception {
        ShadowToast.reset();
        AuthoringTest.click(s, "Share");
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The upload dialog appears only after the confirm has been processed, so it is awaited
        // through the activity's uploadDialog field.
        Ui.waitFor(() -> s.uploadDialog != null && s.uploadDialog.isShowing());
        AlertDialog upload = (AlertDialog) s.uploadDialog;
        // A new quiz needs a ticked category and a description in the dialog's first EditText. An
        // existing quiz keeps its values, and OK is followed by one more confirmation.
        if (!exists) {
            ((CheckBox) AuthoringTest.find(upload.getWindow().getDecorView(), "General")).setChecked(true);
            ((EditText) texts(upload.getWindow().getDecorView(), EditText.class).get(0)).setText("World capitals");
        }
        upload.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        if (exists) {
            latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs posted work. The wait then ends when the screen finishes or
        // when a dialog other than a progress dialog is showing, which covers both success and an
        // error.
        Ui.waitFor(() -> s.isFinishing() || !(latestDialog() instanceof ProgressDialog) && latestDialog().isShowing());
    }

    /**
     * Walks the view tree depth-first, adding each parent before its children, so the result
     * follows layout order. The root itself is included when it matches.
     */
    static <T extends View> List<T> texts(View v, Class<T> cls) {
        List<T> found = new ArrayList<T>();
        if (cls.isInstance(v)) found.add(cls.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(texts(((ViewGroup) v).getChildAt(i), cls));
        return found;
    }

    /** The body of the latest mail in the address's inbox (a Bcc recipient is in no header). */
    static String inbox(String address) throws Exception {
        // Delivery is asynchronous, so the inbox is polled until a message arrives, and the newest
        // one is read.
        Ui.waitFor(() -> mails(address).size() > 0);
        List<StoredMessage> mails = mails(address);
        return GreenMailUtil.getBody(mails.get(mails.size() - 1).getMimeMessage());
    }

    static List<StoredMessage> mails(String address) {
        // An address the mail server has never seen has no user, which is treated as an empty
        // inbox. Store exceptions are rethrown unchecked so that this can run inside a wait
        // lambda.
        GreenMailUser user = StandIns.mail.getUserManager().getUserByEmail(address);
        try {
            return user == null ? new ArrayList<StoredMessage>() : StandIns.mail.getManagers().getImapHostManager().getInbox(user).getMessages();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void shareWithTypedAndPickedUsersStoresQuizAndMailsThem() throws Exception {
        Ui.seedUser("alice", "alice@example.test", "pw", "Premium");
        premium("alice");
        // Registered under the contacts authority so that the picker's result can be resolved to
        // an address.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        ShareActivity s = openShare("alice");
        add(s, "not-an-email");
        assertEquals(string(R.string.ErrMsg_Text_PleaseEnterValidEmail), shadowOf(latestDialog()).getMessage().toString());
        add(s, "bob@example.test");
        AuthoringTest.click(s, "Contacts");
        // The contacts button starts a pick for a result. The test answers with contact 7, whose
        // address the provider returns, and the screen places it in the input field.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("carol@example.test", s.emailInput.getText().toString());
        // The picked address only fills the field; add must still be clicked.
        s.findViewById(R.id.add).performClick();
        share(s, false);
        JSONObject quiz = record("privatequiztable", "Capitals::alice");
        assertEquals("[bob@example.test, carol@example.test]", quiz.getString("sharedWith"));
        assertEquals("General", quiz.getString("category"));
        assertEquals(QUIZ, record("quizcontenttable", "Capitals::alice").getString("quizContent"));
        JSONObject alice = record("usertable", "alice");
        // The user's byte count is expected to be 1048576 plus the quiz length plus 512 and 256.
        // The delete test expects the same amount taken off instead.
        assertEquals(1048576 + QUIZ.length() + 512 + 256, alice.getInt("ytdbytes"));
        assertEquals(1, alice.getInt("numPrivateQuizzes"));
        assertTrue(inbox("bob@example.test").contains("'Capitals'"));
        assertTrue(inbox("carol@example.test").contains("'Capitals'"));
        // After the share, the screen returns to the quiz list.
        assertEquals(SettingHomeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    /** The contacts provider: contact 7 has an e-mail address. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Only the selection arguments are read: an argument of "7" gets one row holding an
         * address and a name, and any other value gets an empty cursor.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"data1", "display_name"});
            if ("7".equals(args[0])) c.addRow(new Object[]{"carol@example.test", "Carol"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static void seedShared(String key, String date, String category, String sharedWith) throws Exception {
        // sharedWith is stored as a bracketed list in one string. The content record holds the
        // quiz with its title renamed to the key's part before the colon, so a key starting
        // "Rivers::" gives a quiz titled Rivers.
        StandIns.backend.put("privatequiztable", "{\"quizKey\":\"" + key + "\",\"uploadDate\":\"" + date
                + "\",\"downloads\":0,\"category\":\"" + category + "\",\"sharedWith\":\"" + sharedWith
                + "\",\"version\":1,\"quizDesc\":\"about " + key + "\"}");
        StandIns.backend.put("quizcontenttable", "{\"quizKey\":\"" + key + "\",\"quizSize\":" + QUIZ.length()
                + ",\"quizContent\":" + JSONObject.quote(QUIZ.replace("Capitals", key.substring(0, key.indexOf(':')))) + "}");
    }

    @Test
    public void sharedUsersAreListedAndAppendOrOverwriteThem() throws Exception {
        Ui.seedUser("alice", "alice@example.test", "pw", "Premium");
        premium("alice");
        seedShared("Capitals::alice", "2026-12-01T10:00:00.000Z", "General", "[bob@example.test]");
        ShareActivity s = openShare("alice");
        // Shared Users loads the stored list into userContainer, one row per address, each with
        // its own remove button.
        AuthoringTest.click(s, "Shared Users");
        Ui.waitFor(() -> s.userContainer.getChildCount() > 0);
        assertEquals("bob@example.test", ((TextView) s.userContainer.getChildAt(0).findViewById(R.id.textout)).getText().toString());
        // Removing the only address and choosing overwrite replaces the list, so it holds just the
        // new address and the version rises from 1 to 2.
        s.userContainer.getChildAt(0).findViewById(R.id.remove).performClick();
        AuthoringTest.click(s, "Overwrite");
        add(s, "carol@example.test");
        share(s, true);
        assertEquals("[carol@example.test]", record("privatequiztable", "Capitals::alice").getString("sharedWith"));
        assertEquals(2, record("privatequiztable", "Capitals::alice").getInt("version"));

        // The next visit shows append checked, and appends.
        ShareActivity again = openShare(null);
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.radioAppend)).isChecked());
        add(again, "dave@example.test");
        share(again, true);
        assertEquals("[carol@example.test, dave@example.test]", record("privatequiztable", "Capitals::alice").getString("sharedWith"));
        assertTrue(inbox("dave@example.test").contains("'Capitals'"));
    }

    @Test
    public void freeMemberLimitsAndAStaleShareErrorDoNotStopAShare() throws Exception {
        Ui.seedUser("alice", "alice@example.test", "pw", "Free");
        // A record whose upload date cannot be parsed makes the Shared Users load fail, and the
        // error shows as a toast naming an exception.
        StandIns.backend.put("privatequiztable", "{\"quizKey\":\"Capitals::alice\",\"uploadDate\":\"not a date\"}");
        ShareActivity s = openShare("alice");
        // For a Free member, the append and overwrite choices are disabled.
        assertFalse(s.findViewById(R.id.radioAppend).isEnabled());
        assertFalse(s.findViewById(R.id.radioOverwrite).isEnabled());
        ShadowToast.reset();
        AuthoringTest.click(s, "Shared Users");
        Ui.waitFor(() -> Ui.toast() != null);
        assertTrue(Ui.toast(), Ui.toast().contains("Exception"));

        StandIns.backend.clear();
        Ui.seedUser("alice", "alice@example.test", "pw", "Free");
        add(s, "bob@example.test");
        add(s, "carol@example.test");
        AuthoringTest.click(s, "Share");
        // Two addresses bring up the Premium requirement; removing the second row lets the share
        // go through with one.
        assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("You need Premium membership"));
        s.userContainer.getChildAt(1).findViewById(R.id.remove).performClick();
        share(s, false);
        assertTrue(s.isFinishing());
        assertEquals("[bob@example.test]", record("privatequiztable", "Capitals::alice").getString("sharedWith"));
    }

    /** Logs in from the private library tile and opens the library. */
    static BrowsePrivateActivity openLibrary(String user) throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.findViewById(R.id.layout3).performClick();
        Ui.pass(1);
        Ui.login(latestDialog(), user, "pw");
        BrowsePrivateActivity lib = next(home, BrowsePrivateActivity.class);
        // Rows load in the background after the library opens, so the helper waits for at least
        // one.
        Ui.waitFor(() -> rows(lib).size() > 0);
        return lib;
    }

    static List<TextView> rows(BrowsePrivateActivity lib) {
        List<TextView> rows = new ArrayList<TextView>();
        for (TextView t : texts(lib.findViewById(R.id.displayLibraryQuizTable), TextView.class))
            if (!t.getText().toString().startsWith("delete")) rows.add(t);
        return rows;
    }

    static String shown(BrowsePrivateActivity lib) {
        StringBuilder b = new StringBuilder();
        // Runs of whitespace collapse to single spaces, and everything from " by" or " Shared on"
        // onward is cut, leaving only the quiz title before each semicolon.
        for (TextView t : rows(lib)) b.append(t.getText().toString().replaceAll("\\s+", " ").replaceAll("( by| Shared on).*", "")).append(';');
        return b.toString();
    }

    static void select(BrowsePrivateActivity lib, int spinner, String item) {
        Spinner sp = (Spinner) lib.findViewById(spinner);
        // Entries are compared with equals, so they must be strings; when nothing matches, the
        // selection stays as it was.
        for (int i = 0; i < sp.getCount(); i++)
            if (item.equals(sp.getItemAtPosition(i))) sp.setSelection(i);
        Ui.pass(1);
    }

    /** Clicks a row's text and the OK of the dialog it opens, then waits for a toast. */
    static void pick(BrowsePrivateActivity lib, int row) throws Exception {
        rows(lib).get(row).performClick();
        // Reset after the row click but before OK, so that only the toast from the chosen action
        // ends the wait.
        ShadowToast.reset();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> Ui.toast() != null);
        Ui.settle();
    }

    static String file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Returns null for a missing file so that tests can assert absence.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : null;
    }

    @Test
    public void sharedWithYouFiltersAndDownloads() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw", "Free");
        seedShared("Capitals::alice", "2026-12-03T10:00:00.000Z", "General", "[bob@example.test]");
        seedShared("Rivers::carol", "2026-12-02T10:00:00.000Z", "Geography", "[x@example.test, bob@example.test]");
        seedShared("Secret::alice", "2026-12-01T10:00:00.000Z", "General", "[x@example.test]");
        BrowsePrivateActivity lib = openLibrary("bob");
        // Secret is shared only with another user, so it is not listed; newer uploads come first.
        assertEquals("Capitals;Rivers;", shown(lib));
        select(lib, R.id.categorySpinner, "Geography");
        assertEquals("Rivers;", shown(lib));
        select(lib, R.id.categorySpinner, "All Categories");
        // The user spinner filters by the quiz's author.
        select(lib, R.id.userSpinner, "carol");
        assertEquals("Rivers;", shown(lib));
        pick(lib, 0);
        assertEquals(string(R.string.Toast_Text_QuizDownloadConfirmation), Ui.toast());
        // A download lands in a file named with the ~dl~ suffix and the author, and the server's
        // download count rises from 0 to 1.
        assertTrue(file("Quiz Library_Rivers~dl~carol").contains("\"Rivers\""));
        assertEquals(1, record("privatequiztable", "Rivers::carol").getInt("downloads"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn, so the cells take their real widths
    public void sharedByYouCopyAndDelete() throws Exception {
        Ui.seedUser("alice", "alice@example.test", "pw", "Free");
        // The seeded count is raised to two so that the delete can be seen to lower it to one.
        StandIns.backend.put("usertable", StandIns.backend.get("usertable", "alice").replace("\"numPrivateQuizzes\":0", "\"numPrivateQuizzes\":2"));
        seedShared("Capitals::alice", "2026-12-03T10:00:00.000Z", "General", "[bob@example.test, carol@example.test]");
        seedShared("Rivers::alice", "2026-12-02T10:00:00.000Z", "Geography", "[bob@example.test]");
        seedShared("Lakes::carol", "2026-12-01T10:00:00.000Z", "General", "[alice@example.test]");
        BrowsePrivateActivity lib = openLibrary("alice");
        // Lists the quizzes this user shared; Lakes has another author, so only two rows remain.
        lib.findViewById(R.id.ShowQuizSharedByYou).performClick();
        assertEquals("Capitals;Rivers;", shown(lib));
        select(lib, R.id.categorySpinner, "Geography");
        assertEquals("Rivers;", shown(lib));
        select(lib, R.id.categorySpinner, "All Categories");

        // Picking your own quiz copies it back under the plain library name and leaves the
        // download count at 0.
        pick(lib, 0);
        assertEquals(QUIZ, file("Quiz Library_Capitals"));
        assertEquals(0, record("privatequiztable", "Capitals::alice").getInt("downloads"));

        // The second TextView in the table is the first row's delete cell, found by position
        // rather than by its text.
        TextView delete = texts(lib.findViewById(R.id.displayLibraryQuizTable), TextView.class).get(1);
        Ui.assertOnScreen(delete);   // not cut by its row: the cell lies inside the table's width
        delete.performClick();
        ShadowToast.reset();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> "Quiz successfully deleted".equals(Ui.toast()));
        assertNull(record("privatequiztable", "Capitals::alice"));
        assertNull(record("quizcontenttable", "Capitals::alice"));
        // The delete removes both records and takes the quiz length plus 768 off the byte count.
        // numPrivateQuizzes drops from 2 to 1, and the list shrinks without a refresh.
        assertEquals(1048576 - QUIZ.length() - 512 - 256, record("usertable", "alice").getInt("ytdbytes"));
        assertEquals(1, record("usertable", "alice").getInt("numPrivateQuizzes"));
        assertEquals("Rivers;", shown(lib));
    }

    @Test
    public void refreshShowsNewShares() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw", "Free");
        seedShared("Capitals::alice", "2026-12-01T10:00:00.000Z", "General", "[bob@example.test]");
        BrowsePrivateActivity lib = openLibrary("bob");
        assertEquals("Capitals;", shown(lib));
        seedShared("Rivers::carol", "2026-12-02T10:00:00.000Z", "General", "[bob@example.test]");
        seedShared("Lakes::carol", "2026-12-03T10:00:00.000Z", "General", "[bob@example.test]");
        AuthoringTest.click(lib, "Refresh");
        Ui.waitFor(() -> rows(lib).size() == 3);
        // Refresh reloads from the server, with the newest upload first.
        assertEquals("Lakes;Rivers;Capitals;", shown(lib));
    }

    @Test
    public void refreshThatTimesOutOffersARetryAndAnEmptyListIsReported() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw", "Free");
        seedShared("Capitals::alice", "2026-12-01T10:00:00.000Z", "General", "[bob@example.test]");
        BrowsePrivateActivity lib = openLibrary("bob");
        // The socket is bound but never served, so the refresh times out instead of failing to
        // connect, and a retry is offered.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            System.setProperty("quizlibrary.rootUrl", "http://localhost:" + silent.getLocalPort() + "/_ah/api/");
            AuthoringTest.click(lib, "Refresh");
            AlertDialog retry = PublicLibraryTest.retryOffered();
            // The backend is restored and a second share seeded before the retry, so the retried
            // load shows two rows.
            PublicLibraryTest.backendUp();
            seedShared("Rivers::carol", "2026-12-02T10:00:00.000Z", "General", "[bob@example.test]");
            retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Ui.waitFor(() -> rows(lib).size() == 2);
            assertEquals("Rivers;Capitals;", shown(lib));
        } finally {
            // Runs again in finally so that a failed step above cannot leave the backend
            // unreachable.
            PublicLibraryTest.backendUp();
        }
        // Both listed quizzes are deleted on the server, yet the next refresh shows three rows.
        // Refresh adds new shares to the rows already shown instead of dropping vanished ones.
        drop("Rivers::carol");
        drop("Capitals::alice");
        seedShared("Lakes::carol", "2026-12-03T10:00:00.000Z", "General", "[bob@example.test]");
        AuthoringTest.click(lib, "Refresh");
        Ui.waitFor(() -> rows(lib).size() == 3);
        assertEquals("Lakes;Rivers;Capitals;", shown(lib));
        drop("Lakes::carol");
        ShadowToast.reset();
        AuthoringTest.click(lib, "Refresh");
        // With nothing shared left on the server, the refresh reports by toast.
        Ui.waitFor(() -> Ui.toast() != null);
        assertNotNull(Ui.toast());
    }

    /** Removes a shared quiz's record at the backend, as its author's delete would. */
    static void drop(String key) throws Exception {
        // Deletes through the backend's REST path for the private quiz table, keyed by quizKey,
        // and expects 204 No Content.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIns.backend.getRootUrl()
                + "privatequiztableendpoint/v1/privatequiztable/" + key).openConnection();
        c.setRequestMethod("DELETE");
        assertEquals(204, c.getResponseCode());
    }

    /** Clicks a row whose quiz is gone and OK, and waits for the list to be reloaded. */
    static void failed(BrowsePrivateActivity lib, int row) throws Exception {
        // The text shown before the click is kept, so the wait ends once the list has been
        // reloaded after the failure.
        String before = shown(lib);
        rows(lib).get(row).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> !shown(lib).equals(before));
        Ui.settle();
    }

    @Test
    public void afterAQuizIsFoundGoneTheListStaysAndLaterDownloadsCopiesAndRefreshWork() throws Exception {
        Ui.seedUser("alice", "alice@example.test", "pw", "Free");
        seedShared("Capitals::carol", "2026-12-04T10:00:00.000Z", "General", "[alice@example.test]");
        seedShared("Rivers::carol", "2026-12-03T10:00:00.000Z", "General", "[alice@example.test]");
        seedShared("Lakes::alice", "2026-12-02T10:00:00.000Z", "General", "[bob@example.test]");
        seedShared("Ponds::alice", "2026-12-01T10:00:00.000Z", "General", "[bob@example.test]");
        BrowsePrivateActivity lib = openLibrary("alice");
        drop("Capitals::carol");
        // Opening the vanished quiz fails and reloads the list, which then holds only Rivers, and
        // a later download still works.
        failed(lib, 0);
        assertEquals("Rivers;", shown(lib));
        pick(lib, 0);
        assertNotNull(file("Quiz Library_Rivers~dl~carol"));

        // The same check runs on the shared-by-you list, where picking a quiz copies it to the
        // plain library name.
        lib.findViewById(R.id.ShowQuizSharedByYou).performClick();
        drop("Lakes::alice");
        failed(lib, 0);
        assertEquals("Ponds;", shown(lib));
        pick(lib, 0);
        assertNotNull(file("Quiz Library_Ponds"));

        drop("Ponds::alice");
        failed(lib, 0);
        // After the last own quiz vanishes, a refresh still picks up a newly seeded one.
        seedShared("Seas::alice", "2026-12-05T10:00:00.000Z", "General", "[bob@example.test]");
        AuthoringTest.click(lib, "Refresh");
        Ui.waitFor(() -> shown(lib).equals("Seas;"));
        assertEquals("Seas;", shown(lib));

        // A first load that fails shows its error.
        PublicLibraryTest.backendDown();
        org.robolectric.shadows.ShadowToast.reset();
        try {
            Robolectric.buildActivity(BrowsePrivateActivity.class).setup();
            Ui.waitFor(() -> Ui.toast() != null && Ui.toast().contains("Connect"));
        } finally {
            PublicLibraryTest.backendUp();
        }
        assertTrue(Ui.toast().contains("Connect"));
    }
}
