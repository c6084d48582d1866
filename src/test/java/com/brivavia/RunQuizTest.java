/*
 * Robolectric tests that drive RunQuizActivity as a user would. Each run writes a quiz JSON file
 * to app storage, starts the quiz from SettingHomeActivity's run button so the intent carries that
 * screen's choices, and builds the quiz activity from it. The tests then answer by taps and
 * swipes, finish, and check the result dialog, the entries in the "scoresPrefs" preferences and
 * the ScoreLog spreadsheet. Timed cases advance the main looper's virtual clock instead of
 * waiting. Files and preferences written by one run stay in place for a later run in the same
 * test, which is how the second timed run proves it scored only once.
 */
package com.brivavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunQuizTest {

    /** A quiz file "Quiz Library_Maths": bank questions Qi, options Ai..Di (Ai correct, shown first unshuffled), 2 asked. */
    static String quiz(int bank, String settings) throws Exception {
        // Questions go into an array stored under the key "Maths"; the number of entries is the
        // bank size, of which only TOTAL_QUIZ_QUESTIONS are asked.
        JSONArray qs = new JSONArray();
        for (int i = 1; i <= bank; i++) {
            JSONArray ans = new JSONArray();
            // Options are stored in the order D, C, B, A with CorrectAnswers [1]. The first test
            // shows these appear unshuffled as A..D with A counted correct, so this order and that
            // index must change together.
            for (String o : new String[]{"D", "C", "B", "A"}) ans.put(new JSONObject().put("Answer", o + i));
            qs.put(new JSONObject().put("Question", "Q" + i).put("Answers", ans)
                    .put("CorrectAnswers", new JSONArray().put(1)).put("CorrectAnswerExplanation", "E" + i));
        }
        // The settings text is parsed first, so its unquoted keys and single-quoted values come
        // along through org.json's lenient parsing. PASS_SCORE and TOTAL_QUIZ_QUESTIONS are put
        // afterwards, overwriting any same keys. With a pass score of 1, a 1/2 run passes and a
        // 0/2 run fails.
        return new JSONObject(settings).put("Maths", qs).put("PASS_SCORE", "1").put("TOTAL_QUIZ_QUESTIONS", "2").toString();
    }

    /** Writes the quiz file, opens the quiz list, sets the score-log box and runs the quiz. */
    static RunQuizActivity run(String json, boolean log) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Mode 0 is private mode, which replaces an existing file, so a second run in one test
        // rewrites the quiz.
        try (FileOutputStream out = c.openFileOutput("Quiz Library_Maths", 0)) {
            out.write(json.getBytes("UTF-8"));
        }
        SettingHomeActivity home = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        ((CheckBox) home.findViewById(R.id.checkBoxQuizLog)).setChecked(log);
        // The click only requests a new activity. Robolectric records the intent instead of
        // launching it, so it is fetched here and used to build RunQuizActivity with the home
        // screen's extras, the log box among them.
        home.findViewById(R.id.runButton).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(RunQuizActivity.class, intent).setup().get();
    }

    static String text(RunQuizActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends a 20 ms press-move-release along y=440 from x=160. For dx = -300 the events are at
     * 160, 10 and -140, which is a leftward swipe meaning next. A positive dx swipes right,
     * meaning previous.
     */
    static void swipe(RunQuizActivity a, float dx) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 440, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 440, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160 + dx, 440, 0));
    }

    static AlertDialog dialog() {
        // Runs pending main-thread work first, so a dialog that was posted rather than shown at
        // once exists. If no new dialog appeared, the latest one is an older dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idles after the click so the button's work, such as entering review or finishing, has
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String scores() {
        // Lists only the stored values, in the map's unspecified order. This is meaningful only
        // for a single entry or for equal ones, as in the two-run case.
        return RuntimeEnvironment.getApplication().getSharedPreferences("scoresPrefs", 0).getAll().values().toString();
    }

    @Test
    public void unshuffledQuizWithLogRunsFinishesLogsAndReviews() throws Exception {
        // No QUIZ_TIME_LIMIT key; a bank of 3 of which 2 are asked, in file order, options unshuffled.
        RunQuizActivity a = run(quiz(3, "{SHUFFLE_QUESTIONS_ENABLED:false,SHUFFLE_ANSWER_OPTIONS_ENABLED:false}"), true);
        assertEquals("Maths", text(a, R.id.titletextView));
        Ui.assertOnScreen(a.findViewById(R.id.editTextQuestion));
        // The menu button shows position over the number asked (2), not over the bank of 3.
        assertEquals("1/2", text(a, R.id.buttonMenu));
        assertEquals(Arrays.asList("Q1", "A1", "B1", "C1", "D1"), Arrays.asList(text(a, R.id.editTextQuestion),
                text(a, R.id.editText1), text(a, R.id.editText2), text(a, R.id.editText3), text(a, R.id.editText4)));
        // Clicking the option's text ticks its box, as the later check on checkBox1 confirms.
        a.findViewById(R.id.editText1).performClick();          // tick by the option's text
        swipe(a, -300);                                          // swipe left: next
        assertEquals("Q2", text(a, R.id.editTextQuestion));
        // A2 is the correct option, so ticking B2 makes this answer wrong.
        a.findViewById(R.id.checkBox2).performClick();          // tick by the box: wrong answer B2
        swipe(a, 300);                                           // swipe right: previous
        // Going back keeps the earlier tick.
        assertTrue(((CheckBox) a.findViewById(R.id.checkBox1)).isChecked());
        // The buttons give the same navigation as the swipes.
        a.findViewById(R.id.buttonNext).performClick();
        a.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("Q1", text(a, R.id.editTextQuestion));
        a.findViewById(R.id.buttonNext).performClick();
        // On the last question Next is hidden, leaving button3 to end the quiz.
        assertEquals(View.GONE, a.findViewById(R.id.buttonNext).getVisibility());
        a.findViewById(R.id.button3).performClick();

        AlertDialog result = dialog();
        assertEquals("Well Done!", shadowOf(result).getTitle().toString());
        assertEquals("1 / 2", shadowOf(result).getMessage().toString());
        // A score is stored as "score/total:title".
        assertEquals("[1/2:Maths]", scores());

        // Because the log box was checked, exactly one spreadsheet is written to the app's
        // ScoreLog directory.
        File[] logs = a.getDir("ScoreLog", 0).listFiles();
        assertEquals(1, logs.length);
        // jxl cells are addressed as (column, row), both counted from 0.
        jxl.Sheet sheet = jxl.Workbook.getWorkbook(logs[0]).getSheet(0);
        assertEquals("2", sheet.getCell(1, 2).getContents());
        assertEquals("", sheet.getCell(1, 5).getContents());
        assertEquals("false", sheet.getCell(1, 6).getContents());
        // Rows 0 to 7 are the header block, and there is one row per asked question; the unasked
        // third bank question is not logged.
        assertEquals(10, sheet.getRows());                       // rows 8 and 9: the two questions asked
        // The last two columns are the correct option and the ticked one: Q1 ticked A gives 1|1,
        // and Q2 ticked B gives 1|2.
        assertEquals("Q1|A1|B1|C1|D1|1|1", row(sheet, 8));
        // The ticked-answer cell is black when right and red when wrong.
        assertEquals(jxl.format.Colour.BLACK, sheet.getCell(6, 8).getCellFormat().getFont().getColour());
        assertEquals("Q2|A2|B2|C2|D2|1|2", row(sheet, 9));
        assertEquals(jxl.format.Colour.RED, sheet.getCell(6, 9).getCellFormat().getFont().getColour());

        // The positive button opens review at the first question.
        press(result, AlertDialog.BUTTON_POSITIVE);   // Review
        assertEquals("Q1", text(a, R.id.editTextQuestion));
        // In review the correct option is green, the others are white, and the boxes are disabled.
        assertEquals(Color.GREEN, ((ColorDrawable) a.findViewById(R.id.checkBox1).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.checkBox2).getBackground()).getColor());
        assertEquals("E1", text(a, R.id.answerDetailEditText));
        assertFalse(a.findViewById(R.id.checkBox1).isEnabled());
        // Leaving review closes the activity without saving the score a second time.
        a.findViewById(R.id.button3).performClick();
        assertTrue(a.isFinishing());
        assertEquals("[1/2:Maths]", scores());
    }

    static String row(jxl.Sheet sheet, int r) {
        StringBuilder s = new StringBuilder(sheet.getCell(0, r).getContents());
        for (int c = 1; c < 7; c++) s.append('|').append(sheet.getCell(c, r).getContents());
        return s.toString();
    }

    @Test
    public void shuffledTimedQuizFinishesAtZeroWithoutLog() throws Exception {
        // With a time limit of '1' and no shuffle keys, shuffling is on, so only membership is
        // checked, not order.
        RunQuizActivity a = run(quiz(2, "{QUIZ_TIME_LIMIT:'1'}"), false);
        String q = text(a, R.id.editTextQuestion);
        // n is the question's number, used to check that all four options belong to the shown
        // question.
        String n = q.substring(1);
        assertTrue(q.equals("Q1") || q.equals("Q2"));
        assertEquals(new HashSet<>(Arrays.asList("A" + n, "B" + n, "C" + n, "D" + n)), new HashSet<>(Arrays.asList(
                text(a, R.id.editText1), text(a, R.id.editText2), text(a, R.id.editText3), text(a, R.id.editText4))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // One minute less 5 s leaves 55 s. The pattern allows 54 to 56 so that tick alignment does
        // not fail the test.
        assertTrue(text(a, R.id.textViewTimer), text(a, R.id.textViewTimer).matches("Time Left:0:00:5[4-6]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After 65 s in all, the limit has passed. The quiz ends itself unanswered, so the result
        // is 0/2, below the pass score.
        assertEquals("done", text(a, R.id.textViewTimer));
        AlertDialog result = dialog();
        assertEquals("Better Luck Next Time", shadowOf(result).getTitle().toString());
        assertEquals("0 / 2", shadowOf(result).getMessage().toString());
        assertEquals("[0/2:Maths]", scores());
        // With the log box unchecked, no ScoreLog file is written.
        assertEquals(0, a.getDir("ScoreLog", 0).list().length);
        press(result, AlertDialog.BUTTON_NEGATIVE);   // Quit
        assertTrue(a.isFinishing());

        // Finished early, the run is scored once: its countdown stops with it.
        a = run(quiz(2, "{QUIZ_TIME_LIMIT:'1'}"), false);
        // Finishing at once scores 0/2. A countdown left running through the next 65 s would
        // finish again and add a third entry, so exactly two entries prove one score per run.
        a.findViewById(R.id.button3).performClick();
        Ui.pass(65);
        assertEquals("[0/2:Maths, 0/2:Maths]", scores());
    }

    @Test
    public void backAsksAndOkClosesWithoutScoringWhenTheTimeRunsOut() throws Exception {
        RunQuizActivity a = run(quiz(2, "{QUIZ_TIME_LIMIT:'1'}"), false);
        // Back asks for confirmation. The negative button keeps the quiz open.
        a.onBackPressed();
        AlertDialog ask = dialog();
        assertEquals("Do you want to finish ths quiz?", shadowOf(ask).getMessage().toString());
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // Two minutes pass beyond the one-minute limit, and no score appears, so closing through
        // back also stops the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("[]", scores());
    }

    @Test
    public void missingQuizFileClosesWithItsMessage() {
        // The intent is built by hand, naming a file that does not exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunQuizActivity.class)
                .putExtra("QUIZ_FILE_NAME", "Quiz Library_Gone").putExtra("ENABLE_QUIZ_LOG", false);
        RunQuizActivity a = Robolectric.buildActivity(RunQuizActivity.class, intent).setup().get();
        assertTrue(a.isFinishing());
        // The check uses startsWith because the toast may carry more text after the resource
        // string.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
                .startsWith(a.getString(R.string.CatchToast_Text_NotAbleToGetQuizFile)));
    }
}
