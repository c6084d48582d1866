/*
 * Robolectric tests of quiz authoring: the settings form checks, the paged question editor, images
 * from the gallery and from folders, the Excel template and import, rename and delete, sharing and
 * publishing, and text formatting. Helpers find views by their visible text, click them, and idle
 * the main looper so posted work runs before asserts; dialogs are answered through
 * ShadowAlertDialog. Quizzes are saved as JSON files named "Quiz Library_" plus the title in the
 * activity's files directory, and tests read them back to check what was stored. Screens are
 * chained by reading the next started intent and building its activity with that intent.
 */
package com.brivavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlaren.brivavia.account.UserTableRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The authoring jobs, driven through the quiz list, the settings form and the question editor. */
@RunWith(RobolectricTestRunner.class)
public class AuthoringTest {

    /**
     * These are static, so they keep their values from an earlier test; each test starts with no
     * quiz file name and logged out.
     */
    @Before
    public void freshApp() {
        SettingHomeActivity.quizFileName = null;
        FirstActivity.setCurrentAccount(null);
        FirstActivity.setAccountActive(false);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Reading the intent removes it from Robolectric's queue; with no started activity this is
        // null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built with the started intent so it receives the same extras the app
        // passed.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static View find(View v, String text) {
        // Matches the whole text exactly; contentEquals compares the CharSequence, so styled text
        // still matches its plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        // Null when no view shows the text, which makes click() fail with a NullPointerException.
        return null;
    }

    static void click(Activity a, String text) {
        find(a.getWindow().getDecorView(), text).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String lastMessage() {
        // Fails with a NullPointerException if no alert dialog has been shown yet.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String m = shadowOf(d).getMessage().toString();
        // Dismissed after reading so the next step works on the screen behind it.
        d.dismiss();
        return m;
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling lets the button's work, including any dialog or screen it opens, finish first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CreateQuizActivity form(String title, String count, String pass) {
        // A new activity each call, so every form starts with empty fields and no earlier error
        // shown.
        CreateQuizActivity create = Robolectric.buildActivity(CreateQuizActivity.class).setup().get();
        type(create, R.id.QuizTitle, title);
        type(create, R.id.NumQuestionsQuiz, count);
        type(create, R.id.PassScore, pass);
        return create;
    }

    static CreateQuizActivity submit(String title, String count, String pass) {
        CreateQuizActivity create = form(title, count, pass);
        click(create, "Continue");
        return create;
    }

    @Test
    public void settingsFormChecks() throws Exception {
        // Blank title is checked first; the other fields are valid so only that message appears.
        CreateQuizActivity c = submit("", "2", "1");
        assertEquals(c.getString(R.string.ErrMsg_Text_QuizTitleNumQuesBlank), lastMessage());
        submit("Math", "0", "");
        assertEquals(c.getString(R.string.ErrMsg_Text_NumQuestionCantZero), lastMessage());
        // A pass score of 3 with only 2 questions is refused.
        submit("Math", "2", "3");
        assertEquals(c.getString(R.string.ErrMsg_Text_PassScoreNotMoreThanQuestion), lastMessage());
        // An empty file with the quiz file name is enough for the title to count as existing.
        c.openFileOutput("Quiz Library_Math", 0).close();
        submit("Math", "2", "1");
        assertEquals(c.getString(R.string.ErrMsg_Text_QuizAlreadyExisting), lastMessage());
        // The title contains the "~up~" marker, which the form refuses with a toast instead of a
        // dialog.
        c = submit("Math~up~", "2", "1");
        assertEquals(c.getString(R.string.Toast_Text_TextNotAllowed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
        // The timer check is reached with a Premium account set before the form is built.
        FirstActivity.setCurrentAccount(new UserTableRecord().setMembership("Premium"));
        c = form("Geo", "2", "1");
        ((CheckBox) c.findViewById(R.id.checkBoxTimer)).setChecked(true);
        // A zero time limit with the timer ticked is refused and no editor is started.
        type(c, R.id.editTextTimeLimit, "0");
        click(c, "Continue");
        assertEquals(c.getString(R.string.ErrMsg_Text_TimerZero), lastMessage());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    /**
     * Only the first answer field is filled; passing null for correct leaves every answer box
     * unticked.
     */
    static void fill(EnterQuestionActivity e, String question, String answer, CheckBox correct) {
        e.questionEditText.setText(question);
        e.answer1EditText.setText(answer);
        if (correct != null) correct.setChecked(true);
    }

    static String shown(EnterQuestionActivity e) {
        // Number label, question-menu button and question text joined by spaces, e.g. "Q 2 2/2 "
        // for an empty second question of two.
        return e.questionNumberTextView.getText() + " " + e.questionMenuButton.getText() + " " + e.questionEditText.getText();
    }

    @Test
    public void questionEditorPagesAndChecks() throws Exception {
        ActivityController<EnterQuestionActivity> editor = Robolectric.buildActivity(EnterQuestionActivity.class,
                shadowOf(submit("Quiz", "2", "")).getNextStartedActivity()).setup();
        EnterQuestionActivity e = editor.get();
        Ui.assertOnScreen(e.questionEditText);
        click(e, "Next");
        // An empty question is refused before the answer check.
        assertEquals(e.getString(R.string.Text_Errmsg_QuestionAnswerEmpty), lastMessage());
        fill(e, "One?", "1", null);
        click(e, "Next");
        // Text is present but no answer is ticked, so the answer check now fails.
        assertEquals(e.getString(R.string.Text_Errmsg_SelectOneAnswer), lastMessage());
        e.option1CheckBox.setChecked(true);
        click(e, "Next");
        // Paging forward worked: slot 2 of 2 is shown, still empty.
        assertEquals("Q 2 2/2 ", shown(e));
        // Back from the empty last slot, Add waits until that slot is filled.
        click(e, "Previous");
        click(e, "Add");
        assertEquals("Please fill the next questions before adding a new one to the bank", ShadowToast.getTextOfLatestToast());
        // Add was refused and the editor stayed on question 1.
        assertEquals("Q 1 1/2 One?", shown(e));
        click(e, "Next");
        fill(e, "Two?", "2", e.option1CheckBox);
        Configuration turned = new Configuration(e.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotation to landscape is applied to the running controller.
        editor.configurationChange(turned);
        // The same activity instance survives the change, and the paging checks below show its
        // question state is kept.
        assertSame(e, editor.get());
        click(e, "Previous");
        assertEquals("Q 1 1/2 One?", shown(e));
        click(e, "Next");
        assertEquals("Q 2 2/2 Two?", shown(e));
        click(e, "Add");
        // Add appends a slot after the last one, raising the total to 3.
        assertEquals("Q 3 3/3 ", shown(e));
        fill(e, "Three?", "3", e.option1CheckBox);
        click(e, "Clear");
        answer(AlertDialog.BUTTON_POSITIVE);
        // Clear, once confirmed, empties the text and unticks the answer but keeps slot 3.
        assertEquals("Q 3 3/3 ", shown(e));
        assertFalse(e.option1CheckBox.isChecked());
        click(e, "Delete");
        answer(AlertDialog.BUTTON_POSITIVE);
        // Delete, once confirmed, removes slot 3 and shows the one before, with the total back to
        // 2.
        assertEquals("Q 2 2/2 Two?", shown(e));
        click(e, "Save Quiz");
        // The file is JSON holding the questions under a key equal to the quiz title, here "Quiz".
        JSONObject quiz = new JSONObject(read(e, "Quiz Library_Quiz"));
        assertEquals(2, quiz.getJSONArray("Quiz").length());
        assertEquals(2, quiz.getInt("TOTAL_QUIZ_QUESTIONS"));
    }

    static String read(Activity a, String file) throws Exception {
        // Reads from the activity's internal files directory, where quizzes are saved, as UTF-8.
        return new String(Files.readAllBytes(new File(a.getFilesDir(), file).toPath()), "UTF-8");
    }

    /**
     * Shared by picture(), redraw() and fromGallery(), so picture() must run first in a test.
     */
    static File picture;

    /** A JPEG in the folder the app's file browser opens. */
    static File picture() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DIR");
        dir.mkdirs();
        picture = new File(dir, "pic.jpg");
        // A 40x20 blank JPEG; only its size changes between draws.
        redraw(40, 20);
        return picture;
    }

    static void redraw(int width, int height) throws Exception {
        // Overwrites the same path, so the file name stays the same while its bytes change.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static void fromGallery(Activity a) {
        fromGallery(a, picture.getPath());
    }

    /** Answers the gallery pick with a content Uri; a stand-in media provider gives path as its DATA (null: a source with no file path). */
    static void fromGallery(Activity a, String path) {
        // Registers a provider for the "media" authority so the app's query of the content Uri
        // below reaches it.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
                // Every column lookup gives index 0, and every string read gives path, so the app
                // sees path whatever column it asks for.
                return new BaseCursor() {
                    @Override public int getColumnIndexOrThrow(String column) { return 0; }
                    @Override public boolean moveToFirst() { return true; }
                    @Override public String getString(int column) { return path; }
                };
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] args) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] args) { return 0; }
        });
        // The picker must already have been started for a result; the answer is routed to
        // onActivityResult with that request's code.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    static void fromFolder(String name) {
        AlertDialog browser = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the list item whose text equals name; the item must be in the browser list, as
        // indexOf gives -1 otherwise.
        shadowOf(browser).clickOnItem(Arrays.asList(shadowOf(browser).getItems()).indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void questionImageFromGalleryAndFolders() throws Exception {
        picture();
        EnterQuestionActivity e = next(submit("Art", "2", ""), EnterQuestionActivity.class);
        // The slot shows this placeholder text until an image is set, and empty text once one is.
        String placeholder = e.getString(R.string.TextView_Text_Image);
        TextView slot = e.findViewById(R.id.textViewImage);
        click(e, placeholder);
        // The positive button chooses the gallery, the negative button the folder browser.
        answer(AlertDialog.BUTTON_POSITIVE);
        // A pick with no file path leaves the slot on its placeholder.
        fromGallery(e, null);
        assertEquals(placeholder, slot.getText().toString());
        click(e, placeholder);
        answer(AlertDialog.BUTTON_POSITIVE);
        fromGallery(e);
        assertEquals(0, slot.getText().length());
        fill(e, "Colour?", "Red", e.option1CheckBox);
        click(e, "Next");
        click(e, placeholder);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // The folder browser opens in the folder holding pic.jpg, so the file can be picked by
        // name.
        fromFolder("pic.jpg");
        assertEquals(0, ((TextView) e.findViewById(R.id.textViewImage)).getText().length());
        fill(e, "Shape?", "Round", e.option1CheckBox);
        // Back on question 1, its saved image is deleted and another one picked.
        click(e, "Previous");
        // The stored image name for question 1, kept to show a new one replaces it.
        String before = e.questionsArray.getJSONObject(0).getString("Image");
        // A 20x40 image under the same file name, so the stored copy differs.
        redraw(20, 40);
        slot.performClick();
        // On a slot that already has an image, the negative button deletes it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        click(e, placeholder);
        answer(AlertDialog.BUTTON_NEGATIVE);
        fromFolder("pic.jpg");
        click(e, "Save Quiz");
        JSONArray questions = new JSONObject(read(e, "Quiz Library_Art")).getJSONArray("Art");
        // Question 1 now refers to a different stored image name.
        assertNotEquals(before, questions.getJSONObject(0).getString("Image"));
        // Question 2 kept the image picked from the folder.
        assertTrue(questions.getJSONObject(1).getString("Image").length() > 0);
    }

    @Test
    public void logoAndBackgroundFromGalleryAndFolders() throws Exception {
        picture();
        // The logo and background slots are used with a Premium account set.
        FirstActivity.setCurrentAccount(new UserTableRecord().setMembership("Premium"));
        CreateQuizActivity c = form("Logo", "1", "");
        c.findViewById(R.id.quizLogo).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // A pick with no file path leaves the logo slot on its placeholder.
        fromGallery(c, null);
        assertEquals(c.getString(R.string.TextView_Text_Image), ((TextView) c.findViewById(R.id.quizLogo)).getText().toString());
        // Both slots are filled from the gallery in one loop, each with its own picker round.
        for (int slot : new int[] {R.id.quizLogo, R.id.backgroundImage}) {
            c.findViewById(slot).performClick();
            answer(AlertDialog.BUTTON_POSITIVE);
            fromGallery(c);
        }
        click(c, "Continue");
        EnterQuestionActivity e = next(c, EnterQuestionActivity.class);
        fill(e, "Sun?", "Hot", e.option1CheckBox);
        click(e, "Save Quiz");
        // Saving the quiz leads to the quiz list, where Edit reopens the settings form for it.
        SettingHomeActivity list = next(e, SettingHomeActivity.class);
        click(list, "Edit");
        c = next(list, CreateQuizActivity.class);
        // Each stored image is deleted, then another one picked: the logo from the gallery, the background from folders.
        c.findViewById(R.id.quizLogo).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        c.findViewById(R.id.quizLogo).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        fromGallery(c);
        c.findViewById(R.id.backgroundImage).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        c.findViewById(R.id.backgroundImage).performClick();
        // The second negative answer opens the folder browser because the background slot is empty
        // again.
        answer(AlertDialog.BUTTON_NEGATIVE);
        fromFolder("pic.jpg");
        click(c, "Continue");
        click(next(c, EnterQuestionActivity.class), "Save Quiz");
        JSONObject quiz = new JSONObject(read(c, "Quiz Library_Logo"));
        // Both image fields are non-empty after the edit saved the quiz again.
        assertTrue(quiz.getString("QUIZ_LOGO").length() > 0);
        assertTrue(quiz.getString("BACKGROUND_IMAGE").length() > 0);
    }

    @Test
    public void excelTemplateToDownloadsOrByMail() throws Exception {
        CreateQuizActivity c = form("", "", "");
        // The template is expected in the public Downloads directory under this fixed name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "quiz_upload_template.xls");
        click(c, "Excel Template");
        // The positive button saves the template to the device.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("File 'quiz_upload_template.xls' successfully downloaded to the device.", lastMessage());
        // jxl's getCell takes column then row, so (0, 1) is cell A2.
        assertEquals("Quiz title", Workbook.getWorkbook(saved).getSheet(0).getCell(0, 1).getContents());
        // Deleted so the check after mailing shows the mail path writes the file again.
        saved.delete();
        click(c, "Excel Template");
        // The negative button mails the template: a chooser wrapping an ACTION_SEND intent with
        // the file Uri in EXTRA_STREAM.
        answer(AlertDialog.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.fromFile(saved), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved.exists());
    }

    /** Creates a quiz through the settings form and the editor; returns the quiz list it ends on. */
    static SettingHomeActivity makeQuiz(String title, String... questions) {
        // The question count is taken from the number of questions given, and the pass score is
        // left blank.
        EnterQuestionActivity e = next(submit(title, "" + questions.length, ""), EnterQuestionActivity.class);
        for (int i = 0; i < questions.length; i++) {
            fill(e, questions[i], "yes", e.option1CheckBox);
            // Next between questions and Save Quiz on the last, e.g. two questions give Next then
            // Save Quiz.
            click(e, i + 1 < questions.length ? "Next" : "Save Quiz");
        }
        return next(e, SettingHomeActivity.class);
    }

    @Test
    public void editRenameAndDeleteQuestionOfMarkedQuiz() throws Exception {
        File dir = makeQuiz("Old", "A?", "B?").getFilesDir();
        // The "~sh~" suffix is added to the file name on disk, behind the app's back.
        new File(dir, "Quiz Library_Old").renameTo(new File(dir, "Quiz Library_Old~sh~"));
        // A new list screen is built so it reads the renamed file.
        SettingHomeActivity list = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        Ui.assertOnScreen(((RadioGroup) list.findViewById(R.id.radioGroup)).getChildAt(0));
        click(list, "Edit");
        CreateQuizActivity c = next(list, CreateQuizActivity.class);
        // The form shows the title without the suffix.
        assertEquals("Old", ((EditText) c.findViewById(R.id.QuizTitle)).getText().toString());
        type(c, R.id.QuizTitle, "New");
        // The count is lowered to 1 while the quiz still holds two questions.
        type(c, R.id.NumQuestionsQuiz, "1");
        click(c, "Continue");
        // Continue already renames the file to the new title and keeps the suffix; no other file
        // remains.
        assertEquals(Arrays.asList("Quiz Library_New~sh~"), Arrays.asList(dir.list()));
        EnterQuestionActivity e = next(c, EnterQuestionActivity.class);
        // The editor still shows both stored questions even though the count was set to 1.
        assertEquals("Q 1 1/2 A?", shown(e));
        click(e, "Next");
        click(e, "Delete");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Q 1 1/1 A?", shown(e));
        click(e, "Save Quiz");
        // Saving writes the file under the new title without the suffix.
        assertEquals(Arrays.asList("Quiz Library_New"), Arrays.asList(dir.list()));
        JSONObject quiz = new JSONObject(read(e, "Quiz Library_New"));
        assertEquals(1, quiz.getJSONArray("New").length());
        assertEquals(1, quiz.getInt("TOTAL_QUIZ_QUESTIONS"));
    }

    @Test
    public void renameOntoAnotherQuizIsRefused() throws Exception {
        SettingHomeActivity list = makeQuiz("One", "A?");
        File other = new File(list.getFilesDir(), "Quiz Library_Two");
        // A second quiz file with a minimal JSON body, so renaming onto its title is a collision.
        Files.write(other.toPath(), "{\"Two\":[]}".getBytes());
        click(list, "Edit");
        CreateQuizActivity c = next(list, CreateQuizActivity.class);
        type(c, R.id.QuizTitle, "Two");
        click(c, "Continue");
        assertEquals(c.getString(R.string.ErrMsg_Text_QuizAlreadyExisting), lastMessage());
        // The other quiz's file is left byte for byte as written.
        assertEquals("{\"Two\":[]}", read(c, other.getName()));
        assertTrue(new File(list.getFilesDir(), "Quiz Library_One").exists());
        // The refused rename starts no editor.
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void deleteAndShareAfterComingBackFromCreateScreen() throws Exception {
        makeQuiz("Kept", "A?");
        ActivityController<SettingHomeActivity> back = Robolectric.buildActivity(SettingHomeActivity.class).setup();
        click(back.get(), "Create another quiz");
        assertEquals(CreateQuizActivity.class.getName(), shadowOf(back.get()).getNextStartedActivity().getComponent().getClassName());
        // Drives the list screen through leaving and coming back, as when returning from the
        // create screen.
        back.pause().stop().restart().start().resume();
        click(back.get(), "Delete");
        // The delete prompt names the quiz by its title.
        assertEquals("Do you want to delete Quiz 'Kept' ?", lastMessage());
        click(back.get(), "Share");
        // Sharing while logged out first opens the login dialog.
        assertTrue(Ui.latestDialog().findViewById(R.id.txtUsername).isShown());
    }

    @Test
    public void publishTriedOfflineDoesNotStartAfterLoginForShare() throws Exception {
        Ui.fresh();
        Ui.seedUser("bob", "bob@example.test", "pw", "Free");
        // The server's message for the account is empty: there is nothing to tell.
        StandIns.backend.put("usertable", StandIns.backend.get("usertable", "bob").replace("}", ",\"userMessage\":\"\"}"));
        SettingHomeActivity list = makeQuiz("Sent", "A?");
        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after going offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network, so Publish sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(list, "Publish");
        shadowOf(cm).setActiveNetworkInfo(online);
        click(list, "Share");
        Ui.login(Ui.latestDialog(), "bob", "pw");
        // The login for Share starts only the share screen.
        assertEquals(ShareActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Nothing else is queued, so the publish tried offline was not started after the login.
        assertNull(shadowOf(list).getNextStartedActivity());

        // Nor after a login from the menu.
        FirstActivity.setAccountActive(false);
        // A new list screen, logged out, for the same check with the login from the menu.
        SettingHomeActivity again = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(again, "Publish");
        shadowOf(cm).setActiveNetworkInfo(online);
        again.findViewById(R.id.buttonMenu).performClick();
        android.widget.ListView menu = (android.widget.ListView) again.menuPopup.getContentView();
        // Row 0 of the menu opens the login dialog.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Ui.login(Ui.latestDialog(), "bob", "pw");
        // Logging in from the menu starts no screen, so the offline publish is not started either.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void deleteQuizFromListAfterConfirming() {
        SettingHomeActivity list = makeQuiz("Gone", "A?");
        click(list, "Delete");
        // The confirmation is read without dismissing it, because its positive button is clicked
        // next.
        assertEquals("Do you want to delete Quiz 'Gone' ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        // Confirming removes the quiz file, leaving the files directory empty.
        assertEquals(0, list.getFilesDir().list().length);
        // The list drops the quiz's radio button at once.
        assertEquals(0, ((RadioGroup) list.findViewById(R.id.radioGroup)).getChildCount());
    }

    /** Fills a copy of the app's Excel template: B2 the title, from row 10 "question|4 answers|correct|explanation". */
    static File sheet(Activity a, String name, String title, String... rows) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DIR/" + name);
        file.getParentFile().mkdirs();
        // Workbook.createWorkbook with a template copies the asset into a writable workbook at
        // file.
        WritableWorkbook book = Workbook.createWorkbook(file, Workbook.getWorkbook(a.getAssets().open("quiz_upload_template.xls")));
        // jxl Label takes column then row from zero, so (1, 1) is cell B2.
        book.getSheet(0).addCell(new Label(1, 1, title));
        for (int r = 0; r < rows.length; r++) {
            // split takes a regex, so the bar is escaped; each piece goes to the next column, A
            // for the question.
            String[] cells = rows[r].split("\\|");
            // Row index 9 + r puts the first data row on sheet row 10.
            for (int col = 0; col < cells.length; col++) book.getSheet(0).addCell(new Label(col, 9 + r, cells[col]));
        }
        // write() stores the workbook to the file; close() follows so the file is finished.
        book.write();
        book.close();
        return file;
    }

    /**
     * Columns per row: question, four answers, correct answer numbers, explanation; "2,3" marks
     * two correct answers at once.
     */
    static final String[] PLANETS = {"Largest?|Jupiter|Mars|Venus|Earth|1|Gas giant", "Red?|Venus|Mars|Earth|Moon|2,3|Iron"};

    @Test
    public void importExcelFromQuizList() throws Exception {
        SettingHomeActivity list = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        sheet(list, "planets.xls", "Planets", PLANETS);
        click(list, "Import Excel");
        // The neutral button opens the folder browser for the import.
        answer(AlertDialog.BUTTON_NEUTRAL);
        fromFolder("planets.xls");
        // The imported quiz is listed first, under the title from cell B2.
        assertEquals("Planets", ((TextView) ((RadioGroup) list.findViewById(R.id.radioGroup)).getChildAt(0)).getText().toString());
        JSONObject red = new JSONObject(read(list, "Quiz Library_Planets")).getJSONArray("Planets").getJSONObject(1);
        assertTrue(red.getJSONArray("Answers").getJSONObject(3).getString("Answer").contains("Venus"));
        // The comma list "2,3" is stored as a JSON array of answer numbers.
        assertEquals("[2,3]", red.getJSONArray("CorrectAnswers").toString());

        // Run the imported quiz and tick the right answers: it scores full marks.
        list.findViewById(R.id.runButton).performClick();
        RunQuizActivity run = next(list, RunQuizActivity.class);
        // Pairs of answer text and its tick box, in on-screen order.
        int[][] boxes = {{R.id.editText1, R.id.checkBox1}, {R.id.editText2, R.id.checkBox2}, {R.id.editText3, R.id.checkBox3}, {R.id.editText4, R.id.checkBox4}};
        for (int q = 0; q < 2; q++) {
            // The question is told apart by its text, so the right answers are found whatever
            // order the quiz shows them in.
            List<String> right = ((TextView) run.findViewById(R.id.editTextQuestion)).getText().toString().startsWith("Largest")
                    ? Arrays.asList("Jupiter") : Arrays.asList("Mars", "Earth");
            for (int[] box : boxes)
                if (right.contains(((TextView) run.findViewById(box[0])).getText().toString().trim())) run.findViewById(box[1]).performClick();
            // Next after the first question, button3 after the last one.
            run.findViewById(q == 0 ? R.id.buttonNext : R.id.button3).performClick();
        }
        // The scores preferences hold one entry, full marks of 2 out of 2 for the imported title.
        assertEquals("[2/2:Planets]", run.getSharedPreferences("scoresPrefs", 0).getAll().values().toString());
    }

    @Test
    public void importExcelFromCreateScreenAsPremiumAndItsErrorPath() throws Exception {
        FirstActivity.setCurrentAccount(new UserTableRecord().setMembership("Premium"));
        // Logged in and Premium, so the create screen offers the import.
        FirstActivity.setAccountActive(true);
        SettingHomeActivity list = makeQuiz("Old", "A?");
        File bad = sheet(list, "bad.xls", "Bad");
        // The file keeps its .xls name but no longer holds a workbook, so parsing it fails.
        Files.write(bad.toPath(), "not a workbook".getBytes());
        sheet(list, "planets.xls", "Planets", PLANETS);
        click(list, "Edit");
        CreateQuizActivity c = next(list, CreateQuizActivity.class);
        type(c, R.id.QuizTitle, "Changed");
        click(c, "Import from Excel");
        answer(AlertDialog.BUTTON_NEUTRAL);
        fromFolder("bad.xls");
        // The failed import shows a syntax error dialog and leaves the typed title unchanged.
        assertTrue(lastMessage().startsWith("Syntax error in excel file"));
        assertEquals("Changed", ((EditText) c.findViewById(R.id.QuizTitle)).getText().toString());
        click(c, "Import from Excel");
        answer(AlertDialog.BUTTON_NEUTRAL);
        fromFolder("planets.xls");
        // A successful import replaces the title with the one from the sheet.
        assertEquals("Planets", ((EditText) c.findViewById(R.id.QuizTitle)).getText().toString());
        click(c, "Continue");
        // The editor opens on the imported questions, two of them.
        assertEquals("Q 1 1/2 Largest?", shown(next(c, EnterQuestionActivity.class)));
    }

    @Test
    public void formattingFromTheFormatButton() throws Exception {
        EnterQuestionActivity e = next(submit("Chem", "1", ""), EnterQuestionActivity.class);
        fill(e, "Water is H2O", "Yes", e.option1CheckBox);
        e.questionEditText.requestFocus();
        int[] items = {R.id.bold, R.id.italic, R.id.underline, R.id.superscript, R.id.subscript};
        for (int item : items) {
            // Each pass selects "Water" again, since applying a format may change the selection.
            e.questionEditText.setSelection(0, 5);
            click(e, "Format");
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // Calls the popup's listener directly with the menu item, as a tap on that item would.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        }
        // "H2O" selected from its end to its start
        e.questionEditText.setSelection(12, 9);
        // Reverse selection from 12 back to 9 still formats exactly "H2O".
        click(e, "Format");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.underline));
        click(e, "Save Quiz");
        String question = new JSONObject(read(e, "Quiz Library_Chem")).getJSONArray("Chem").getJSONObject(0).getString("Question");
        // The saved question holds HTML tags for every format applied, the question text is the
        // failure message.
        for (String tag : new String[] {"<b>", "<i>", "<u>", "<sup>", "<sub>", "<u>H2O</u>"}) assertTrue(question, question.contains(tag));
    }

    @Test
    public void createQuizFromHomeTileAndFromQuizList() throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The first home tile leads to the create screen.
        home.findViewById(R.id.layout1).performClick();
        // Main looper time is moved forward 5 seconds so delayed work from the tile runs before
        // the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        CreateQuizActivity c = next(home, CreateQuizActivity.class);
        type(c, R.id.QuizTitle, "Capitals");
        type(c, R.id.NumQuestionsQuiz, "2");
        type(c, R.id.PassScore, "1");
        click(c, "Continue");
        EnterQuestionActivity e = next(c, EnterQuestionActivity.class);
        fill(e, "France?", "Paris", e.option1CheckBox);
        e.answer2EditText.setText("Rome");
        e.explanationEditText.setText("Seine");
        click(e, "Next");
        // Ticking the second answer box here is stored as answer number 2, so answer numbers start
        // at 1.
        fill(e, "Italy?", "Paris", e.option2CheckBox);
        e.answer2EditText.setText("Rome");
        click(e, "Save Quiz");
        SettingHomeActivity list = next(e, SettingHomeActivity.class);
        assertEquals("Capitals", ((TextView) ((RadioGroup) list.findViewById(R.id.radioGroup)).getChildAt(0)).getText().toString());
        JSONObject quiz = new JSONObject(read(list, "Quiz Library_Capitals"));
        // The pass score typed on the form is stored in the quiz file.
        assertEquals(1, quiz.getInt("PASS_SCORE"));
        JSONObject france = quiz.getJSONArray("Capitals").getJSONObject(0);
        // The explanation typed for question 1 is saved with it.
        assertTrue(france.getString("CorrectAnswerExplanation").contains("Seine"));
        assertEquals("[2]", quiz.getJSONArray("Capitals").getJSONObject(1).getJSONArray("CorrectAnswers").toString());
        click(list, "New Quiz");
        // New Quiz opens an empty form rather than the last quiz's settings.
        assertEquals("", ((EditText) next(list, CreateQuizActivity.class).findViewById(R.id.QuizTitle)).getText().toString());
    }
}
