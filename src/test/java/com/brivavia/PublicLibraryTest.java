/*
 * Robolectric tests that drive the public library screens against an in-process backend and check
 * what reaches its tables. Helpers seed quiz records with publish, write local quiz files with
 * writeQuiz, and switch the app's server by setting the quizlibrary.rootUrl system property. The
 * tests then open screens, press buttons and wait on dialogs and toasts. Each test runs after
 * setUp resets shared state. The URL property is process-wide, so afterTest always points it back
 * at the working backend, and a test that moves it never leaks into the next.
 */
package com.brivavia;

import static com.brivavia.Ui.clickFor;
import static com.brivavia.Ui.record;
import static com.brivavia.Ui.string;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The public library: upload, browse, quiz info and download, rating, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublicLibraryTest {

    @Before
    public void setUp() throws Exception {
        Ui.fresh();
        // The chosen quiz file is a static field that outlives an activity, so it is cleared here
        // to keep a selection from one test out of the next.
        SettingHomeActivity.quizFileName = null;
    }

    @After
    public void afterTest() {
        // Tests switch the URL to a dead port or a silent socket, and a failed assertion would
        // skip their own restore, so it happens here.
        backendUp();
    }

    static void backendUp() {
        System.setProperty("quizlibrary.rootUrl", StandIns.backend.getRootUrl());
    }

    /** Points the app at a port where nothing listens, so its requests fail at once. */
    static void backendDown() {
        System.setProperty("quizlibrary.rootUrl", "http://localhost:1/_ah/api/");
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Writes a quiz file of the given name with the given number of questions. */
    static String writeQuiz(String name, int questions) throws Exception {
        // The record holds only the question count and pass score. The returned string lets tests
        // compare the uploaded content byte for byte.
        String json = "{\"TOTAL_QUIZ_QUESTIONS\":\"" + questions + "\",\"PASS_SCORE\":\"1\"}";
        // Local quiz files are named with this prefix followed by the quiz name, which can carry a
        // marker such as ~dl~ plus the author for downloads, ~sh~ for shared quizzes or ~up~ for
        // uploaded ones. Mode 0 is private mode, which overwrites any earlier file of that name.
        try (FileOutputStream out = app().openFileOutput("Quiz Library_" + name, 0)) {
            out.write(json.getBytes("UTF-8"));
        }
        return json;
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Waits for a dialog, other than the one given and than progress dialogs, to show. */
    static AlertDialog nextDialog(AlertDialog before) throws Exception {
        // Syncs show progress dialogs, so those are skipped, and passing the previous dialog keeps
        // a test from matching one that is still showing from an earlier step.
        Ui.waitFor(() -> Ui.latestDialog() != before && Ui.latestDialog().isShowing()
                && !(Ui.latestDialog() instanceof android.app.ProgressDialog));
        return Ui.latestDialog();
    }

    /** A public quiz record on the server. */
    static void publish(String title, String author, String day, String category) {
        // The key is title::author, which record() and get() later use. The day fills the upload
        // date, so a larger day sorts as a newer upload, and the description is always "About "
        // plus the title.
        StandIns.backend.put("quiztable", "{\"quizKey\":\"" + title + "::" + author + "\",\"uploadDate\":\"2026-01-" + day
                + "T10:00:00.000Z\",\"downloads\":0,\"category\":\"" + category + "\",\"sharedWith\":\"Public\","
                + "\"version\":1,\"quizDesc\":\"About " + title + "\"}");
    }

    /** Opens the public library from its home tile and waits for its rows and the end of its sync. */
    static BrowseLibraryActivity openLibrary() throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.findViewById(R.id.layout4).performClick();
        // The home tile starts the browse activity through an intent, which is caught here and
        // then built by hand with that same intent.
        Ui.pass(2);
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowseLibraryActivity.class.getName(), intent.getComponent().getClassName());
        BrowseLibraryActivity lib = Robolectric.buildActivity(BrowseLibraryActivity.class, intent).setup().get();
        // Waiting for the progress dialog to go as well as for rows means the sync has finished,
        // so the row colours already reflect what it found.
        Ui.waitFor(() -> !titles(lib).isEmpty()
                && !(Ui.latestDialog() instanceof android.app.ProgressDialog && Ui.latestDialog().isShowing()));
        return lib;
    }

    static List<String> titles(BrowseLibraryActivity lib) {
        TableLayout table = (TableLayout) lib.findViewById(R.id.displayLibraryQuizTable);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // A row's first cell holds the title and further lines, so only the text before the
            // first newline is kept.
            titles.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString().split("\n")[0]);
        }
        return titles;
    }

    static int color(BrowseLibraryActivity lib, int row) {
        return ((TextView) ((TableRow) row(lib, row)).getChildAt(0)).getCurrentTextColor();
    }

    static View button(android.app.Activity activity, String text) {
        return AuthoringTest.find(activity.getWindow().getDecorView(), text);
    }

    static View row(BrowseLibraryActivity lib, int row) {
        return ((TableLayout) lib.findViewById(R.id.displayLibraryQuizTable)).getChildAt(row);
    }

    @Test
    public void browseLoadsSyncsFiltersSearchesAndRefreshes() throws Exception {
        publish("Capitals", "alice", "01", "Geography");
        publish("Atoms", "bob", "02", "Science");
        // Rows are ordered newest upload first: Atoms (day 02) comes before Capitals (day 01).
        assertEquals(Arrays.asList("Atoms", "Capitals"), titles(openLibrary()));

        publish("Rivers", "alice", "03", "Geography");
        publish("Planets", "bob", "04", "Science");
        BrowseLibraryActivity lib = openLibrary();
        // On the second open the two new quizzes (days 04 and 03) sort above the two seen before,
        // and only the new rows get the highlight colour.
        assertEquals(Arrays.asList("Planets", "Rivers", "Atoms", "Capitals"), titles(lib));
        assertEquals(Color.parseColor("#1E699B"), color(lib, 0));
        assertEquals(Color.BLACK, color(lib, 2));
        // A refresh that finds nothing new redraws the list without the marks of the last sync.
        clickFor(button(lib, "Refresh"), "No new quiz");
        assertEquals(Color.BLACK, color(lib, 0));

        ((Spinner) lib.findViewById(R.id.spinner1)).setSelection(2);
        Ui.settle();
        // Spinner position 2 keeps only the Science quizzes, Planets and Atoms.
        assertEquals(Arrays.asList("Planets", "Atoms"), titles(lib));
        AuthoringTest.type(lib, R.id.searchText, "plan");
        AuthoringTest.click(lib, "Search");
        assertEquals(Arrays.asList("Planets"), titles(lib));

        publish("Plankton", "alice", "05", "Science");
        BrowseLibraryActivity shown = lib;
        button(lib, "Refresh").performClick();
        Ui.waitFor(() -> titles(shown).size() == 2);
        // Filter and search survive a refresh: Plankton is Science and contains "plan", so the
        // list grows from Planets to Plankton and Planets.
        assertEquals(Arrays.asList("Plankton", "Planets"), titles(lib));
    }

    @Test
    public void quizInfoThenDownloadIsCountedListedAndNotRepeated() throws Exception {
        publish("Capitals", "alice", "01", "Geography");
        // A rating field is spliced in before version. The two ratings 4.0 and 3.0 give the
        // average 3.50 over 2 ratings shown in the info dialog.
        StandIns.backend.put("quiztable", StandIns.backend.get("quiztable", "Capitals::alice").replace("\"version\"", "\"rating\":\"4.0,3.0\",\"version\""));
        // The content is itself JSON held as a string, hence the doubly escaped quotes.
        StandIns.backend.put("quizcontenttable", "{\"quizKey\":\"Capitals::alice\",\"quizContent\":\"{\\\"TOTAL_QUIZ_QUESTIONS\\\":\\\"3\\\"}\",\"quizSize\":30}");
        BrowseLibraryActivity lib = openLibrary();
        row(lib, 0).performClick();
        AlertDialog info = nextDialog(null);
        assertEquals("Quiz description: About Capitals\nDownloads: 0\nAverage rating: 3.50/5 (total 2 ratings)\n"
                + "Uploaded on: 2026-01-01", message(info));
        assertEquals(string(R.string.Toast_Text_QuizDownloadConfirmation),
                clickFor(info.getButton(AlertDialog.BUTTON_POSITIVE), string(R.string.Toast_Text_QuizDownloadConfirmation)));
        // Confirming the download adds one to the server's download count.
        assertEquals(1, record("quiztable", "Capitals::alice").getInt("downloads"));
        button(lib, "My Quizzes").performClick();
        SettingHomeActivity list = AuthoringTest.next(lib, SettingHomeActivity.class);
        RadioGroup quizzes = (RadioGroup) list.findViewById(R.id.radioGroup);
        // The downloaded quiz appears in the quiz list under its title, ~dl~ and the author's
        // name.
        assertEquals("Capitals~dl~alice", ((TextView) quizzes.getChildAt(0)).getText().toString());

        row(lib, 0).performClick();
        info = nextDialog(info);
        // A second download of the same quiz only shows a toast, and the count stays at 1.
        assertEquals(string(R.string.Toast_Text_QuizAlreadyDownloaded), clickFor(info.getButton(AlertDialog.BUTTON_POSITIVE), null));
        Ui.settle();
        assertEquals(1, record("quiztable", "Capitals::alice").getInt("downloads"));
    }

    /** Opens the quiz list on the downloaded quiz Capitals by alice and submits a rating of 4. */
    static SettingHomeActivity rate() throws Exception {
        // The file name marks the quiz as downloaded, which is what makes the rating button act on
        // it.
        writeQuiz("Capitals~dl~alice", 3);
        SettingHomeActivity list = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        list.findViewById(R.id.buttonSubmitRating).performClick();
        AlertDialog dialog = Ui.latestDialog();
        list.submitRatingBar.setRating(4f);
        // Toasts are reset first so the following wait sees only the toast that this submit
        // produces.
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return list;
    }

    @Test
    public void rateDownloadedQuizOnce() throws Exception {
        publish("Capitals", "alice", "01", "Geography");
        SettingHomeActivity list = rate();
        Ui.waitFor(() -> string(R.string.Toast_Text_RatingUpdated).equals(Ui.toast()));
        // One rating of 4 is stored as the string "4.0".
        assertEquals("4.0", record("quiztable", "Capitals::alice").getString("rating"));
        assertEquals(View.VISIBLE, list.ratingBar.getVisibility());
        assertEquals(4f, list.ratingBar.getRating(), 0f);
        assertEquals(View.INVISIBLE, list.submitRatingButton.getVisibility());
        // The button is hidden, yet a click still yields the already-rated toast and adds no
        // second rating.
        assertEquals(string(R.string.Toast_Text_QuizAlreadyRated), clickFor(list.submitRatingButton, null));
        assertEquals("4.0", record("quiztable", "Capitals::alice").getString("rating"));
    }

    /** Presses the quiz list's upload button (on a new quiz list if none is given), logging in as bob. */
    static SettingHomeActivity upload(SettingHomeActivity list) throws Exception {
        list = list != null ? list : Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        AlertDialog before = Ui.latestDialog();
        list.findViewById(R.id.UploadButton).performClick();
        // The login dialog only appears when no account is active, so a second upload on the same
        // run goes straight on.
        if (!FirstActivity.isAccountActive()) {
            Ui.login(nextDialog(before), "bob", "pw-bob");
        }
        return list;
    }

    /** Continues past the public upload alert to the category and description dialog. */
    static AlertDialog form() throws Exception {
        AlertDialog alert = Ui.latestDialog();
        assertEquals(string(R.string.AlertDialog_Title_Alert), shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return nextDialog(alert);
    }

    /** Ticks a category, types the description and presses Upload in the upload dialog. */
    static void describe(AlertDialog dialog, String category, String description) {
        ((CheckBox) AuthoringTest.find(dialog.getWindow().getDecorView(), category)).setChecked(true);
        // The description box is found as the view whose text is empty.
        EditText text = (EditText) AuthoringTest.find(dialog.getWindow().getDecorView(), "");
        text.setText(description);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void uploadStoresQuizContentAndStorageUse() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        String json = writeQuiz("Capitals", 3);
        upload(null);
        AlertDialog form = form();
        assertEquals(string(R.string.AlertDialog_Title_ConfirmUpload), shadowOf(form).getTitle().toString());
        ShadowToast.reset();
        describe(form, "Geography", "World capitals");
        Ui.waitFor(() -> string(R.string.Toast_Text_QuizUploadConfirmation).equals(Ui.toast()));

        JSONObject quiz = record("quiztable", "Capitals::bob");
        assertEquals("Geography", quiz.getString("category"));
        assertEquals("World capitals", quiz.getString("quizDesc"));
        assertEquals("Public", quiz.getString("sharedWith"));
        assertEquals(1, quiz.getInt("version"));
        assertEquals(json, record("quizcontenttable", "Capitals::bob").getString("quizContent"));
        // Yearly storage use grows by the content length plus the fixed amounts in this sum.
        assertEquals(1048576 + json.length() + 512 + 256, record("usertable", "bob").getInt("ytdbytes"));
        // After a successful upload the local file is stored under the ~up~ name.
        assertTrue(app().getFileStreamPath("Quiz Library_Capitals~up~").exists());
    }

    @Test
    public void uploadOfASharedQuizRenamesItsFile() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        String json = writeQuiz("Capitals~sh~", 3);
        upload(null);
        ShadowToast.reset();
        describe(form(), "Geography", "World capitals");
        Ui.waitFor(() -> string(R.string.Toast_Text_QuizUploadConfirmation).equals(Ui.toast()));
        assertFalse(app().getFileStreamPath("Quiz Library_Capitals~sh~").exists());
        // The ~sh~ file is gone and the ~up~ file holds the same bytes, so the upload renamed it
        // rather than writing a fresh copy.
        assertEquals(json, new String(java.nio.file.Files.readAllBytes(app().getFileStreamPath("Quiz Library_Capitals~up~").toPath()), "UTF-8"));
    }

    @Test
    public void failedFetchesAreShownAndDoNotStick() throws Exception {
        publish("Capitals", "alice", "01", "Geography");
        openLibrary();
        backendDown();
        ShadowToast.reset();
        // The backend is down for this second browse screen, yet the row from the earlier sync
        // still shows, so the list is kept locally between visits.
        BrowseLibraryActivity lib = Robolectric.buildActivity(BrowseLibraryActivity.class).setup().get();
        Ui.waitFor(() -> Ui.toast() != null);
        assertTrue(Ui.toast(), Ui.toast().contains("ConnectException"));
        assertEquals(Arrays.asList("Capitals"), titles(lib));

        backendUp();
        publish("Rivers", "alice", "02", "Geography");
        button(lib, "Refresh").performClick();
        Ui.waitFor(() -> titles(lib).size() == 2);
        assertEquals(Arrays.asList("Rivers", "Capitals"), titles(lib));
        backendDown();
        // A failed refresh reports the connection error, but the next row click with the backend
        // up still opens the right info dialog.
        assertTrue(clickFor(button(lib, "Refresh"), null).contains("ConnectException"));
        backendUp();
        row(lib, 0).performClick();
        assertTrue(message(nextDialog(null)).startsWith("Quiz description: About Rivers"));
    }

    /** Waits out a request to a server that takes connections and never answers, until the retry is offered. */
    static AlertDialog retryOffered() throws Exception {
        String retry = string(R.string.Text_SocketErrorRetry);
        // The app only gives up after its own read timeout, so up to three waits are allowed. The
        // assert after the loop fails the test if the retry dialog never shows.
        for (int i = 0; i < 3 && !retry.equals(message(Ui.latestDialog())); i++) {
            Ui.waitFor(() -> retry.equals(message(Ui.latestDialog())));
        }
        assertEquals(retry, message(Ui.latestDialog()));
        return Ui.latestDialog();
    }

    @Test
    public void refreshThatTimesOutOffersARetryAndAnEmptyListIsReported() throws Exception {
        publish("Capitals", "alice", "01", "Geography");
        BrowseLibraryActivity lib = openLibrary();
        // Port 0 takes any free port. The socket accepts connections without ever answering, and
        // closing it at the end of the block frees the port.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("quizlibrary.rootUrl", "http://localhost:" + silent.getLocalPort() + "/_ah/api/");
            button(lib, "Refresh").performClick();
            AlertDialog retry = retryOffered();
            backendUp();
            publish("Rivers", "alice", "02", "Geography");
            // Pressing retry repeats the refresh against the working backend, which now also holds
            // Rivers.
            retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Ui.waitFor(() -> titles(lib).size() == 2);
            assertEquals(Arrays.asList("Rivers", "Capitals"), titles(lib));
        }
        StandIns.backend.clear();
        publish("Lakes", "alice", "03", "Geography");
        button(lib, "Refresh").performClick();
        // With the server holding only Lakes, the list still shows three rows, so a refresh adds
        // to the rows already shown.
        Ui.waitFor(() -> titles(lib).size() == 3);
        assertEquals(Arrays.asList("Lakes", "Rivers", "Capitals"), titles(lib));
        StandIns.backend.clear();
        ShadowToast.reset();
        button(lib, "Refresh").performClick();
        // With the server table empty, the refresh still ends in a toast.
        Ui.waitFor(() -> Ui.toast() != null);
        assertNotNull(Ui.toast());
    }

    @Test
    public void uploadChecksQuizzesQuestionsQuotaAndRecoversFromAnError() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        // Usage is set to ten bytes under ten MiB, and the test expects the quota check to refuse
        // this upload and store no record.
        StandIns.backend.put("usertable", record("usertable", "bob").put("ytdbytes", 10 * 1048576 - 10).toString());
        writeQuiz("Capitals~dl~alice", 3);
        Robolectric.buildActivity(SettingHomeActivity.class).setup().get().findViewById(R.id.UploadButton).performClick();
        // Only a downloaded quiz is on the device, and downloaded quizzes are not offered for
        // upload.
        assertEquals("You currently have no Quizzes on your device available for upload to Public Library", message(Ui.latestDialog()));
        app().deleteFile("Quiz Library_Capitals~dl~alice");

        writeQuiz("Short", 2);
        upload(null);
        // A quiz with 2 questions is refused before any login or form.
        assertEquals("Quiz should have minimum 3 questions", message(Ui.latestDialog()));
        app().deleteFile("Quiz Library_Short");

        writeQuiz("Capitals", 3);
        upload(null);
        ShadowToast.reset();
        describe(form(), "Geography", "World capitals");
        Ui.waitFor(() -> Ui.toast() != null);
        assertEquals(string(R.string.Toast_Text_UserQuotaExceeded), Ui.toast());
        assertNull(StandIns.backend.get("quiztable", "Capitals::bob"));

        backendDown();
        SettingHomeActivity list = upload(null);
        // With the backend down the error surfaces after the alert's positive button. The same
        // list then uploads normally once it is back up, so the failure leaves no state behind.
        assertTrue(clickFor(Ui.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE), null).contains("ConnectException"));
        backendUp();
        upload(list);
        assertEquals(string(R.string.AlertDialog_Title_ConfirmUpload), shadowOf(form()).getTitle().toString());
    }

    @Test
    public void timedOutRatingOnlyOffersARetryAndDoesNotStick() throws Exception {
        publish("Capitals", "alice", "01", "Geography");
        // A server that takes connections and never answers: the app's request times out.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("quizlibrary.rootUrl", "http://localhost:" + silent.getLocalPort() + "/_ah/api/");
            SettingHomeActivity list = rate();
            // The same bounded waiting as retryOffered, matched here on the word retry.
            for (int i = 0; i < 3 && !message(Ui.latestDialog()).contains("retry"); i++) {
                Ui.waitFor(() -> message(Ui.latestDialog()).contains("retry"));
            }
            AlertDialog retry = Ui.latestDialog();
            assertEquals("Internet/Network very slow. Do you want to retry?", message(retry));
            backendUp();
            Ui.settle();
            // Bringing the backend back does not resend anything: the same retry dialog is still
            // the latest one.
            assertSame(retry, Ui.latestDialog());
            // Declining the retry leaves the quiz unrated, so the rating button works again.
            retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

            list.findViewById(R.id.buttonSubmitRating).performClick();
            list.submitRatingBar.setRating(3f);
            assertEquals(string(R.string.Toast_Text_RatingUpdated),
                    clickFor(Ui.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE), string(R.string.Toast_Text_RatingUpdated)));
        }
        // Only the second rating, 3, reached the server; the 4 sent to the silent socket never
        // did.
        assertEquals("3.0", record("quiztable", "Capitals::alice").getString("rating"));
    }
}
