/*
 * Drives the home screen, its menu screen and first-launch behaviour under Robolectric, and
 * reduces whatever each action starts to a short string through started(). Account state, the
 * public quiz list and the version flag are static on FirstActivity and outlive any single
 * activity. For that reason setUp resets them through Ui.fresh and by clearing versionChecked
 * before each test. A tile click is followed by Ui.pass(1) before the started queue is read. Work
 * that goes to the test backend is awaited with Ui.waitFor rather than assumed to be finished.
 */
package com.brivavia;

import static com.brivavia.Ui.latestDialog;
import static com.brivavia.Ui.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.ListView;

import backend.BackendServer;

import com.evlaren.brivavia.account.UserTableRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Ui.fresh();
        // Reset so that a FirstActivity built in this test does not inherit the flag left by an
        // earlier test.
        FirstActivity.versionChecked = false;
    }

    /** The action of the next activity the app starts (its class for explicit intents), then clears the queue. */
    String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Clearing the queue means the next call sees only activities started after this one; a
        // null result means nothing was started, which the tests use to detect a tap that showed a
        // dialog instead.
        shadowOf(app).clearNextStartedActivities();
        if (next == null) return null;
        // A chooser intent is unwrapped to the intent it carries, so a share sheet reads as its
        // inner SEND action.
        if (Intent.ACTION_CHOOSER.equals(next.getAction())) next = next.getParcelableExtra(Intent.EXTRA_INTENT);
        // Explicit intents reduce to their short class name, such as ".MyAccountActivity".
        // Implicit intents reduce to their action, plus any data and a HOME suffix; for example,
        // MAIN with the home category gives "android.intent.action.MAIN HOME".
        if (next.getComponent() != null) return next.getComponent().getShortClassName();
        return next.getAction() + (next.getData() != null ? " " + next.getData() : "")
                + (next.hasCategory(Intent.CATEGORY_HOME) ? " HOME" : "");
    }

    String tap(FirstActivity home, int tile) {
        // Cleared first so that a start left over from an earlier step is not taken for this
        // tap's.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(tile).performClick();
        // Lets the click's follow-up work run before the queue is read.
        Ui.pass(1);
        return started();
    }

    @Test
    public void tilesOpenTheirScreensWhenTheAnimationEnds() throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The public quiz list is loaded in the background at start, so the early taps wait until
        // it is present.
        Ui.waitFor(() -> FirstActivity.getPublicQuizzes() != null);
        // A leftover quiz name is set so that the create tile can be seen to clear it.
        SettingHomeActivity.quizFileName = "Quiz Library_Old";
        assertEquals(".CreateQuizActivity", tap(home, R.id.layout1));
        assertNull(SettingHomeActivity.quizFileName);
        assertEquals(".SettingHomeActivity", tap(home, R.id.layout2));
        assertEquals(".ScoresActivity", tap(home, R.id.layout6));
        // With no active account, the private library and account tiles start nothing and show a
        // login dialog; a visible username field proves that dialog is open.
        assertNull(tap(home, R.id.layout3));
        assertTrue(latestDialog().findViewById(R.id.txtUsername).isShown());
        assertNull(tap(home, R.id.layout5));
        assertTrue(latestDialog().findViewById(R.id.txtUsername).isShown());

        // The public library fetches the remote config first when the app has none yet.
        FirstActivity.setPublicQuizzes(null);
        home.findViewById(R.id.layout4).performClick();
        Ui.pass(1);
        // The config fetch is asynchronous, so the test waits for the start. peek leaves the
        // intent queued, so started() still finds it.
        Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(".BrowseLibraryActivity", started());
        assertTrue(FirstActivity.getPublicQuizzes() != null);

        // Once the account flag is set, the same two tiles open their screens directly.
        FirstActivity.setAccountActive(true);
        assertEquals(".BrowsePrivateActivity", tap(home, R.id.layout3));
        assertEquals(".MyAccountActivity", tap(home, R.id.layout5));
    }

    @Test
    public void networkTilesWithoutNetworkGiveTheirMessages() throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Clearing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(home, R.id.layout3));
        // The private library tile reports the lack of network by toast, while the library and
        // account tiles use a dialog. Each dialog is dismissed so that the next tile's dialog
        // becomes the latest one.
        assertEquals(string(R.string.Toast_Text_InternetConnectionAlert), Ui.toast());
        for (int tile : new int[] {R.id.layout4, R.id.layout5}) {
            assertNull(tap(home, tile));
            assertEquals(string(R.string.AlertDialog_Message_InternetConnection), shadowOf(latestDialog()).getMessage().toString());
            latestDialog().dismiss();
        }
    }

    @Test
    public void menuRowsDoWhatTheySay() throws Exception {
        // A Free account is set before MainActivity is built; each menu row is then clicked by
        // position, and the start it causes is compared in order.
        FirstActivity.setCurrentAccount(new UserTableRecord().setMembership("Free"));
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] expected = {".MyAccountActivity", ".FirstActivity", "android.intent.action.SEND",
                "android.intent.action.VIEW https://www.facebook.com/ExampleQuizPage",
                "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.evlaren.brivavia",
                "android.intent.action.SEND", "android.intent.action.MAIN HOME"};
        shadowOf(app).clearNextStartedActivities();
        for (int row = 0; row < expected.length; row++) {
            // Row 1 ran with the flag set, so finding it false here shows that choosing the home
            // row cleared it.
            if (row == 2) assertFalse(FirstActivity.isAccountActive());
            // Rows 0 and 1 run with an active account; the later rows run without one.
            FirstActivity.setAccountActive(row < 2);
            screen.findViewById(R.id.buttonMenu).performClick();
            // The menu button opens a popup whose content is a ListView, and a row is clicked
            // through the adapter's view for that position.
            ListView menu = (ListView) screen.menuPopup.getContentView();
            menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
            assertEquals(expected[row], started());
        }
    }

    @Test
    public void contactExitAndBackLeaveAsTheCodeSays() throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // A raw ACTION_DOWN is dispatched because these texts respond to touch events rather than
        // to performClick.
        home.findViewById(R.id.textView1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("android.intent.action.SEND", started());

        FirstActivity.setAccountActive(true);
        // An empty list, rather than null, lets the checks tell exit from back: exit keeps the
        // list set, while back clears it to null.
        FirstActivity.setPublicQuizzes(Collections.emptyList());
        home.findViewById(R.id.textView2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("android.intent.action.MAIN HOME", started());
        assertFalse(FirstActivity.isAccountActive());
        assertTrue(FirstActivity.getPublicQuizzes() != null);

        FirstActivity.setAccountActive(true);
        home.onBackPressed();
        assertEquals("android.intent.action.MAIN HOME", started());
        assertFalse(FirstActivity.isAccountActive());
        assertNull(FirstActivity.getPublicQuizzes());
    }

    @Test
    public void firstLaunchRenamesLegacyFilesOnce() throws Exception {
        // A file with the legacy prefix is written before the first launch, which moves its
        // content under the Quiz Library prefix.
        Files.write(new File(app.getFilesDir(), "Quiz App Maker_Rivers").toPath(), "{\"Rivers\":[]}".getBytes());
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertFalse(new File(app.getFilesDir(), "Quiz App Maker_Rivers").exists());
        assertEquals("{\"Rivers\":[]}", new String(Files.readAllBytes(new File(app.getFilesDir(), "Quiz Library_Rivers").toPath())));

        // A second legacy file written after that launch survives the next launch, so the rename
        // does not run on every start.
        Files.write(new File(app.getFilesDir(), "Quiz App Maker_Lakes").toPath(), "{}".getBytes());
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertTrue(new File(app.getFilesDir(), "Quiz App Maker_Lakes").exists());
    }

    @Test
    public void newerVersionPromptsAndYesOpensTheStore() throws Exception {
        // A backend on a free port answers the version key with a higher value. The root URL
        // property points at it only for the launch and is restored in finally, so later tests
        // reach the usual backend.
        BackendServer newer = new BackendServer(0, Collections.singletonMap("QUIZ_APP_CODE_VERSION", "28"));
        String rootUrl = System.getProperty("quizlibrary.rootUrl");
        System.setProperty("quizlibrary.rootUrl", newer.getRootUrl());
        try {
            Robolectric.buildActivity(FirstActivity.class).setup();
            Ui.waitFor(() -> latestDialog() != null);
        } finally {
            System.setProperty("quizlibrary.rootUrl", rootUrl);
            newer.stop();
        }
        assertTrue(shadowOf(latestDialog()).getMessage().length() > 0);
        shadowOf(app).clearNextStartedActivities();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the pending UI work so that the store intent is queued before it is read.
        Ui.pass(0);
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.evlaren.brivavia", started());
    }

    @Test
    public void loginWithAnEmptyServerMessageOpensTheAccount() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw-bob", "Free");
        // An empty userMessage field is added before the record's closing brace; login must treat
        // the empty message as no message and still open the account.
        StandIns.backend.put("usertable", StandIns.backend.get("usertable", "bob").replace("}", ",\"userMessage\":\"\"}"));
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        tap(home, R.id.layout5);
        Ui.login(latestDialog(), "bob", "pw-bob");
        assertEquals(".MyAccountActivity", started());
    }

    @Test
    public void mainActivityQuizListButtonOpensTheQuizList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // started() is read straight after the click, with no pass in between.
        main.findViewById(R.id.button2).performClick();
        assertEquals(".SettingHomeActivity", started());
    }
}
