/*
 * Robolectric tests of ScoresActivity. score() writes entries into "scoresPrefs" in the form the
 * quiz screen uses: the key is a timestamp and the value is "score/total:title". When asked, it
 * also writes a ScoreLog file named after that score. open() reaches the screen through
 * FirstActivity's tile, while rows() and filter() read back the table and the quiz spinner. The
 * tests pin newest-first order, filtering by quiz title, per-row export to Downloads, per-row
 * delete, and delete all, each acting on the row as shown under the current filter.
 */
package com.brivavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    final Context app = RuntimeEnvironment.getApplication();

    /** Saves a score as RunQuizActivity does, with its ScoreLog file when log is true. */
    void score(String day, String value, boolean log) throws Exception {
        // The day digit is the only part that varies, so it orders the keys; it must be a single
        // digit.
        String key = "2024-01-0" + day + "T10:00:00.000Z";
        app.getSharedPreferences("scoresPrefs", 0).edit().putString(key, value).commit();
        // The file name is the text after the value's first ':' (the title), then '_', then the
        // key's first 19 characters (up to the seconds), then ".xls". For example, "2/2:Maths"
        // gives a name starting "Maths_". The content is the key itself, so an exported copy can
        // be matched to its score.
        if (log) Files.write(new File(app.getDir("ScoreLog", 0), value.substring(value.indexOf(':') + 1)
                + "_" + key.substring(0, 19) + ".xls").toPath(), key.getBytes());
    }

    /** Opens the scores screen from the home tile. */
    static ScoresActivity open() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.findViewById(R.id.layout6).performClick();
        // Lets three seconds pass on the main looper so that a delayed start of the next screen
        // has happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ScoresActivity.class, intent).setup().get();
    }

    static List<String> rows(ScoresActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        TableLayout table = a.findViewById(R.id.displayScoresTable);
        // Each row's first cell has its labels stripped and its whitespace collapsed, so a row
        // reads "title score timestamp-to-seconds".
        for (int r = 0; r < table.getChildCount(); r++)
            out.add(((TextView) ((TableRow) table.getChildAt(r)).getChildAt(0)).getText().toString()
                    .replaceAll("Quiz : |Score: |Date : ", "").replaceAll("\\s+", " "));
        return out;
    }

    static List<String> filter(ScoresActivity a) {
        Spinner s = a.findViewById(R.id.quizSpinner);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) out.add((String) s.getItemAtPosition(i));
        return out;
    }

    /**
     * The click opens a confirmation dialog. Idling shows it; after the button is pressed, idling
     * again runs its action.
     */
    static void press(View v, int button) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View cell(ScoresActivity a, int row, int col) {
        // In a row, column 1 is the export control and column 2 the delete control, as the tests
        // use them.
        return ((TableRow) ((TableLayout) a.findViewById(R.id.displayScoresTable)).getChildAt(row)).getChildAt(col);
    }

    String prefs() {
        return app.getSharedPreferences("scoresPrefs", 0).getAll().toString();
    }

    @Test
    public void listIsNewestFirstAndFiltersByQuiz() throws Exception {
        score("1", "2/2:Maths", false);
        score("2", "1/3:Art", false);
        score("3", "0/2:Maths", false);
        // Scores are saved oldest first, but the table lists newest first. The shown time drops
        // the milliseconds and the zone letter.
        ScoresActivity a = open();
        assertEquals("[Maths 0/2 2024-01-03T10:00:00, Art 1/3 2024-01-02T10:00:00, Maths 2/2 2024-01-01T10:00:00]",
                rows(a).toString());
        // The filter lists "All Quizzes", then each title once; here Maths comes first as the
        // newest score's title.
        assertEquals("[All Quizzes, Maths, Art]", filter(a).toString());
        ((Spinner) a.findViewById(R.id.quizSpinner)).setSelection(2);
        assertEquals("[Art 1/3 2024-01-02T10:00:00]", rows(a).toString());
    }

    @Test
    public void filteredExportAndDeleteActOnTheShownRow() throws Exception {
        try (FileOutputStream out = app.openFileOutput("Quiz Library_Maths~dl~", 0)) {
            // Even with this file present, the export below is named after the score's title
            // alone.
            out.write("{}".getBytes());    // a quiz file whose name carries a marker
        }
        score("1", "2/2:Maths", true);
        score("2", "1/3:Art", true);
        score("3", "0/2:Maths", true);
        ScoresActivity a = open();
        ((Spinner) a.findViewById(R.id.quizSpinner)).setSelection(1);
        // Under the Maths filter, row 1 is the older Maths score.
        assertEquals(2, rows(a).size());
        // The export control is visible because this score has a log file.
        assertEquals(View.VISIBLE, cell(a, 1, 1).getVisibility());
        press(cell(a, 1, 1), AlertDialog.BUTTON_POSITIVE);      // export the second Maths row
        // The export goes to the public Downloads folder, with the ':' characters in the time
        // replaced by '.'. Its bytes equal the log file's bytes, which are the key.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Maths_2024-01-01T10.00.00.xls");
        assertEquals("2024-01-01T10:00:00.000Z", new String(Files.readAllBytes(saved.toPath())));
        assertEquals("File Maths_2024-01-01T10.00.00.xls successfully downloaded to the device.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // Delete removes both the preference entry and that score's log file, leaving 2 of the 3
        // files.
        press(cell(a, 1, 2), AlertDialog.BUTTON_POSITIVE);      // delete the same row
        assertFalse(prefs().contains("2024-01-01"));
        assertEquals(2, app.getDir("ScoreLog", 0).list().length);
        assertEquals("[Maths 0/2 2024-01-03T10:00:00, Art 1/3 2024-01-02T10:00:00]", rows(a).toString());
        // Once no Maths score is left, Maths drops out of the filter and only the Art row remains.
        press(cell(a, 0, 2), AlertDialog.BUTTON_POSITIVE);      // the last Maths score
        assertEquals("[Art 1/3 2024-01-02T10:00:00]", rows(a).toString());
        assertEquals("[All Quizzes, Art]", filter(a).toString());
    }

    @Test
    public void deleteAllClearsScoresLogsAndFilter() throws Exception {
        score("1", "2/2:Maths", true);
        score("2", "1/3:Art", true);
        ScoresActivity a = open();
        ((Spinner) a.findViewById(R.id.quizSpinner)).setSelection(2);
        // Delete All is found by position, as the first child of the third child of the table's
        // grandparent; a layout change moves it.
        ViewGroup root = (ViewGroup) a.findViewById(R.id.displayScoresTable).getParent().getParent();
        ((ViewGroup) root.getChildAt(2)).getChildAt(0).performClick();   // Delete All
        // These are asserted right after the click with no dialog pressed. Even while the list is
        // filtered to Art, every score, log and filter entry goes.
        assertEquals("{}", prefs());
        assertEquals(0, app.getDir("ScoreLog", 0).list().length);
        assertEquals(0, rows(a).size());
        assertEquals("[All Quizzes]", filter(a).toString());
    }
}
