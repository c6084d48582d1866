/*
 * Shows the saved quiz scores as a table and lets the user export or delete them. loadScores reads
 * every "scoresPrefs" entry (a timestamp key with a "score:quizName" value) and orders them with
 * sortEntriesDescending. It then adds one row for each entry that passes the selectedQuiz filter
 * and, when listAllQuizzes is set, refills the quiz spinner. Each row's export and delete views
 * carry index tags and get ExportClickListener and ScoreDeleteClickListener. exportReport copies a
 * private ScoreLog spreadsheet into the public Downloads folder, and deleteAll wipes the
 * preferences and the ScoreLog files before reloading.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoresActivity extends BaseActivity {

	ArrayList<String> scoreKeys = new ArrayList<String>();
	HashMap<String, ArrayList<String>> quizToScores = new HashMap<String, ArrayList<String>>();
	private SharedPreferences scoresPrefs;

	Map.Entry<String, String>[] sortedEntries = null;
	private Spinner quizSpinner;

	/**
	 * "All Quizzes" matches every entry; any other value shows only rows whose quiz name equals it
	 * exactly.
	 */
	String selectedQuiz = "All Quizzes";
	/**
	 * Controls whether loadScores collects quiz names and rebuilds the spinner's list.
	 */
	boolean listAllQuizzes = true;
	TableLayout scoresTable;
	AlertDialog dialog;
	/**
	 * Counts rows actually added to the table, which is fewer than sortedEntries.length when a
	 * quiz filter hides entries.
	 */
	int rowCount;

	/**
	 * The file name is rebuilt as quizName_timestamp.xls, so timestamp must be the 19-character
	 * prefix that loadScores checked for, not the full preference key.
	 */
	final void exportReport(String timestamp, String quizName) {

		InputStream in = null;
		OutputStream out = null;
		try {
			String fileName = quizName + "_" + timestamp + ".xls";
			File directory = getBaseContext().getDir("ScoreLog", Context.MODE_PRIVATE);

			File logFile = new File(directory, fileName);
			in = new FileInputStream(logFile);

			// Colons become periods in the public copy, e.g. a time part "10:15:00" is saved as
			// "10.15.00".
			String saveName = fileName.replaceAll(":", ".");
			// Output stream
			File saveFilePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					saveName);

			out = new FileOutputStream(saveFilePath);
			// Copy the bits from instream to outstream
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 only at end of file, and writing just len bytes keeps stale buffer
			// bytes out after a short final read.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

			in.close();

			out.flush();
			out.close();

			showMessage("File " + saveName + " successfully downloaded to the device.", this);

		} catch (Exception e) {
			// Any failure, such as a missing log file or an unwritable Downloads folder, ends here
			// with one generic message.
			showMessage("Error in downloading report. Please contact us for support", this);
		} finally {
			// A failed open, read or write skips the closes above, so the streams are closed here.
			try { if (in != null) in.close(); } catch (Exception e) { }
			try { if (out != null) out.close(); } catch (Exception e) { }
		}

	}

	final void loadScores() {
		// Reset so visible rows are numbered from 0 on every reload.
		rowCount = 0;
		
		List<String> quizNames = new ArrayList<String>();
		
		if(listAllQuizzes)
		{
			quizNames.add("All Quizzes");
		}
		
		scoresTable = (TableLayout) findViewById(R.id.displayScoresTable);
		// Clearing first keeps rows from piling up each time loadScores runs again.
		scoresTable.removeAllViews();
		scoreKeys = new ArrayList<String>();

		scoresPrefs = getSharedPreferences("scoresPrefs", MODE_PRIVATE);
		sortedEntries = sortEntriesDescending(scoresPrefs.getAll());

		for (int i = 0; i < sortedEntries.length; i++) {

			String quizName = "";

			String scoresPrefValue = sortedEntries[i].getValue().toString();
			String timestamp = sortedEntries[i].getKey().toString();
			// scoreKeys holds every key in sorted order, including filtered-out ones. Its index
			// follows sortedEntries, as do the export and delete tags.
			scoreKeys.add(sortedEntries[i].getKey().toString());

			// Stored value has the form "score:quizName"
			quizName = scoresPrefValue.substring(scoresPrefValue.indexOf(":")+1, scoresPrefValue.length());
			// Only the first colon splits the value, so a quiz name may itself hold colons; e.g.
			// "8:Capitals" gives score "8" and quiz "Capitals".
			String score = scoresPrefValue.substring(0, scoresPrefValue.indexOf(":"));
			
			// Each name is added once, in the order it first appears among the sorted entries.
			if(listAllQuizzes == true && !quizNames.contains(quizName))
			{
				quizNames.add(quizName);
			}
			if (selectedQuiz.equals("All Quizzes") || quizName.equals(selectedQuiz)) {
				boolean exportEnabled = false;
				// Export is offered only if some file here equals this quiz name once everything
				// up to its first underscore is dropped and the name is cut at its first marker;
				// names containing "com.evlaren.brivavia" never match.
				File dir = getBaseContext().getFilesDir();
				for (File file : dir.listFiles()) {
					String quiz = file.getName();
					quiz = quiz.substring(quiz.indexOf("_") + 1);
					// Scores are saved under the name cut at its first marker, as RunQuizActivity does.
					for (int marker : new int[] {R.string.Text_NotAllowedUpload, R.string.Text_NotAllowedDownload, R.string.Text_NotAllowedShared})
						if (quiz.contains(getString(marker))) quiz = quiz.substring(0, quiz.indexOf(getString(marker)));
					if (!quiz.contains("com.evlaren.brivavia")) {
						if (quiz.equals(quizName)) {
							exportEnabled = true;
							break;
						}
					}
				}

				TableRow scoreRow = new TableRow(this);
				scoreRow.setBackgroundResource(R.drawable.cell_shape_scores);
				scoreRow.setLayoutParams(new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
				// A weight sum of 1 splits the row 0.8 for the text and 0.1 each for export and
				// delete.
				scoreRow.setWeightSum(1);
				TextView scoreText = new TextView(this);

				// Keys must be at least 19 characters long; only that prefix is shown, and the
				// same prefix names the log file below.
				String scoreDetails = "Quiz : <b>"+quizName+"</b> <br/>Score: "+score+" <br/>Date : "+timestamp.substring(0, 19);
				scoreText.setText(Html.fromHtml(scoreDetails));
				scoreText.setTextColor(Color.WHITE);

				// 0.8f = 80%
				TableRow.LayoutParams params = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.8f);
				params.setMargins(0, 20, 0, 20);
				scoreText.setLayoutParams(params);
				scoreRow.addView(scoreText);

				TextView export = new TextView(this);
				TableRow.LayoutParams exportParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.1f);
				exportParams.gravity = Gravity.CENTER;
				export.setLayoutParams(exportParams);
				export.setBackgroundResource(R.drawable.button_download);

				// Tags offset the entry's index in sortedEntries, e.g. entry 2 gets export tag 12,
				// delete tag 22; the row tag is the visible row number.
				export.setTag(i + 10);

				Button deleteRow = new Button(this);
				TableRow.LayoutParams deleteParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.1f);
				deleteParams.gravity = Gravity.CENTER;
				deleteRow.setLayoutParams(deleteParams);
				deleteRow.setBackgroundResource(R.drawable.icon_close);
				deleteRow.setBackgroundResource(R.drawable.button_delete_main);

				// INVISIBLE rather than GONE keeps the export slot's space, so delete buttons line
				// up across rows.
				export.setVisibility(View.INVISIBLE);
				deleteRow.setTag(i + 20);
				if (exportEnabled) {
					String fileName = quizName + "_" + timestamp.substring(0, 19) + ".xls";
					File directory = getBaseContext().getDir("ScoreLog", Context.MODE_PRIVATE);

					File logFile = new File(directory, fileName);
					// Both a matching quiz file and its ScoreLog spreadsheet must exist before the
					// button is shown and made clickable.
					if (logFile.exists()) {
						export.setVisibility(View.VISIBLE);
						export.setOnClickListener(new ExportClickListener(this));
					}
				}
				scoreRow.addView(export);

				deleteRow.setOnClickListener(new ScoreDeleteClickListener(this));
				scoreRow.addView(deleteRow);

				scoreRow.setTag(rowCount);
				scoreRow.setId(rowCount);
				scoresTable.addView(scoreRow, new TableLayout.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
				rowCount++;

			}

		}
	    // With listAllQuizzes false nothing was collected, so the spinner keeps its existing
	    // adapter and selection.
	    if(!quizNames.isEmpty())
	    {
	    	populateQuizSpinner(quizNames);
	    }

	}
	
	/**
	 * Replaces the adapter and selection listener on each call; quizSpinner must already have been
	 * looked up in onCreate.
	 */
	public void populateQuizSpinner(List<String> list)
	{
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		quizSpinner.setAdapter(dataAdapter);
		quizSpinner.setOnItemSelectedListener(new ScoreSelectionListener(this));
	}

	/**
	 * commit writes the cleared preferences synchronously before the reload. Every ScoreLog
	 * spreadsheet is deleted too, and setting listAllQuizzes makes the spinner fall back to only
	 * "All Quizzes".
	 */
	public void deleteAll(View view) {

		scoresPrefs = getSharedPreferences("scoresPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = scoresPrefs.edit();
		editor.clear();
		editor.commit();
		File directory = getBaseContext().getDir("ScoreLog", Context.MODE_PRIVATE);
		File[] children = directory.listFiles();
		for (File child : children)
			child.delete();
		listAllQuizzes = true;
		loadScores();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(ScoresActivity.this, FirstActivity.class));
		finish();
	}

	/**
	 * Layout onClick variant of the back action: returns to FirstActivity and finishes this
	 * activity.
	 */
	public void onBackPressed(View view) {
		super.onBackPressed();
		startActivity(new Intent(ScoresActivity.this, FirstActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView; the custom title layout is
		// applied only when the feature was granted.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_scores);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		}

		// The spinner must be found before loadScores, which fills it.
		quizSpinner = (Spinner) findViewById(R.id.quizSpinner);
		TextView title = (TextView) findViewById(R.id.titletextView);
		title.setText("Score Log");
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.titlebarRelativeLayout);
		titleBar.setBackgroundColor(Color.parseColor("#2683c2"));

		loadScores();
		initMenu();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.scores, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
