/*
 * Shows the quizzes stored as JSON strings in the "quizListPref" preferences as a table of
 * clickable rows, filtered by the category spinner, by public sharing and by an optional title
 * search. onCreate starts LibraryLoadTask when that store is empty and FetchQuizListTask
 * otherwise, and onStart fills the category spinner. displayLibrary rebuilds the table from the
 * store on every call and tags each row with its index into quizEntries; selectQuiz reads that
 * index back to find the quiz key before starting QuizInfoTask. saveQuizFile writes a quiz to a
 * private file and records its version in "downloadedQuizzesPrefs", which isQuizDownloaded later
 * checks against the listing and the files on disk.
 */
package com.brivavia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BrowseLibraryActivity extends BaseActivity {

	String pendingError = null;
	String selectedCategory = "All Categories";
	String[] categoryNames;
	private Spinner categorySpinner;
	private boolean useDefaultOrder = true;
	/**
	 * Sorted entries of the saved quiz map; row tags and getQuizField both index into this array.
	 */
	Map.Entry<String, String>[] quizEntries = null;
	ArrayList<String> quizNames = null;
	String selectedQuizKey;
	com.evlaren.brivavia.content.model.QuizContent quizContent;
	List<com.evlaren.brivavia.quiz.QuizItem> quizList;
	com.evlaren.brivavia.quiz.QuizItem currentQuiz;
	com.evlaren.brivavia.quiz.QuizListResponse quizListResponse;
	/**
	 * Keys are upload dates; while it holds any, rows whose "uploadDate" is a key get tinted.
	 */
	JSONObject downloadedDates = new JSONObject();
	Map<String, ?> savedQuizzes;
	private SharedPreferences downloadPrefs;
	private SharedPreferences.Editor prefsEditor;
	boolean quizDownloaded;
	/**
	 * Used as the running entry index while displayLibrary builds rows, then as the index of the
	 * row the user tapped.
	 */
	int selectedPosition;
	int pageIndex;
	View selectedView;
	/**
	 * Null means no title filter is applied.
	 */
	private String searchText = null;
	private String quizLabel;
	private String quizTitle;
	private String quizAuthor;

	/**
	 * Parses the JSON value of entry index and returns one string field; any failure (bad index,
	 * unparsable JSON, missing field) yields null.
	 */
	private String getQuizField(int index, String fieldName) {
		try {
			String quizJsonStr = quizEntries[index].getValue();
			JSONObject quizJsonObj = new JSONObject(quizJsonStr);
			return quizJsonObj.getString(fieldName);
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressLint("UseValueOf")
	void selectQuiz(View v) {
		
		// The tag is the index into quizEntries rather than the visible row number, because
		// filtered-out entries still advance the index in displayLibrary.
		selectedPosition = (Integer) v.getTag();
		
		selectedQuizKey = getQuizField(selectedPosition, "quizKey");
		new QuizInfoTask(this).execute(getApplicationContext());
	}

	

	/**
	 * Copies the entry set into an array and orders it with DownloadsComparator; the input map is
	 * left unchanged.
	 */
	private Entry<String, String>[] sortEntries(Map<String, ?> map) {
		
		Entry<String, String>[] entries = (Entry<String, String>[]) map.entrySet().toArray(new Entry[map.size()]);
		Arrays.sort(entries, new DownloadsComparator(this));
		return entries;
		
	}

	@SuppressLint("DefaultLocale")
	final String formatRating(String quizRating) {
		String msg = null;
		if (quizRating == null) {
			msg = getString(R.string.Text_QuizNotRatedYet);
		} else {

			if (quizRating.contains(",")) {
				StringTokenizer st = new StringTokenizer(quizRating, ",");
				int totalRatings = st.countTokens();
				float[] ratings = new float[totalRatings];
				int j = 0;
				float totalValue = 0.0f;
				// we need to print out each float value and calculate the sum
				// of ratings.
				while (j < totalRatings) {
					ratings[j] = Float.parseFloat(st.nextToken());
					System.out.println(ratings[j]);
					totalValue = totalValue + ratings[j];
					++j;
				}

				// Formats with the device's default locale, so the decimal separator may be a
				// comma.
				String newrating = String.format("%.02f", totalValue / ((float) totalRatings));

				msg = newrating + "/5" + " (total " + totalRatings + " ratings)";
			} else {
				msg = quizRating + "/5" + " (total 1 rating)";
			}
		}
		return msg;
	}

	private void loadCategories() {
		categorySpinner = (Spinner) findViewById(R.id.spinner1);

		// The prepended "All Categories" makes the first spinner item the unfiltered choice;
		// splitting on commas means a category name cannot itself contain a comma.
		categoryNames = ("All Categories," + getValueByKey(FirstActivity.getPublicQuizzes(), "QUIZ_CATEGORIES"))
				.split(",");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				categoryNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(adapter);

		// A category re-filters the list shown; the first selection, made when the spinner is laid
		// out, must not start a second sync beside the one onCreate starts.
		categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

	}

	public void saveQuizFile(String title, String json) {
		try {
			// The file name is the app name, an underscore and the title; MODE_PRIVATE overwrites
			// any earlier file of that name.
			FileOutputStream fOut = openFileOutput(getString(R.string.app_name) + "_" + title, MODE_PRIVATE);

			OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-8");
			osw.write(json);
			osw.flush();
			osw.close();

			Toast.makeText(getBaseContext(),
					getString(R.string.Toast_Text_QuizDownloadConfirmation), Toast.LENGTH_LONG).show();

			// downloadPrefs is only assigned in isQuizDownloaded, and currentQuiz must be set, so
			// both must be in place before this runs; if either is missing the catch shows the
			// error toast after the success toast.
			prefsEditor = downloadPrefs.edit();
			prefsEditor.putString(currentQuiz.getQuizKey(), Integer.toString(currentQuiz.getVersion()));
			prefsEditor.commit();

		} catch (Exception e) {
			Toast.makeText(getBaseContext(), getString(R.string.Toast_Text_QuizDownloadError), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void loadHome(View v) {
		Intent myIntent = new Intent(this, FirstActivity.class);
		startActivity(myIntent);
		// Finishing keeps this screen from staying under the home screen on the back stack.
		finish();
	}

	public void loadQuizFactory(View v) {
		Intent myIntent = new Intent(this, SettingHomeActivity.class);
		startActivity(myIntent);
	}	

	public void displayLibrary() {
		selectedPosition = 0;
		TableLayout layout = (TableLayout) findViewById(R.id.displayLibraryQuizTable);
		layout.removeAllViews();
		SharedPreferences settings = getSharedPreferences("quizListPref", MODE_PRIVATE);
		savedQuizzes = settings.getAll();
		// Descending order is the default; when useDefaultOrder is false the entries are re-sorted
		// with DownloadsComparator instead.
		quizEntries = sortEntriesDescending(savedQuizzes);

		if (!useDefaultOrder) {
			quizEntries = sortEntries(savedQuizzes);
		}
		JSONObject jObj = new JSONObject();
		try {
			for (int i = 0; i < quizEntries.length; i++) {
				TableRow tRow = new TableRow(this);
				tRow.setBackgroundResource(R.drawable.cell_shape);
				// Rows get ids of 100 plus the entry index and their text views 200 plus it, so
				// the two ranges do not collide below 100 entries.
				tRow.setId(selectedPosition + 100);
				tRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				String quizItem = quizEntries[i].getValue().toString();
				JSONObject quizJO = new JSONObject(quizItem);
				String quizKey = quizJO.getString("quizKey");
				// A key is title, separator, author; the author is taken from two characters past
				// the separator's start. A key without the separator makes indexOf return -1 and
				// substring throw, which the outer catch turns into a toast.
				quizTitle = quizKey.substring(0, quizKey.indexOf(getString(R.string.Text_QuizKeySeparator)));
				quizAuthor = quizKey.substring(quizKey.indexOf(getString(R.string.Text_QuizKeySeparator)) + 2);
				quizLabel = quizTitle + getString(R.string.Text_NotAllowedDownload) + quizAuthor;

				// Filtering the quizentry with category.
				String quizCategories = quizJO.getString("category");
				String quizSharedWith = quizJO.getString("sharedWith");

				// Keeps an entry when its category string contains the selected one as a
				// substring, or when the selection equals the All_Tags string.
				if (!((quizCategories.contains(selectedCategory)) || selectedCategory
						.equals(getString(R.string.All_Tags)))) {
					// Skipped entries still advance the index so every shown row's tag keeps
					// pointing at its own entry in quizEntries.
					selectedPosition = selectedPosition + 1;
					continue;
				}

				if (!quizSharedWith.equals(getString(R.string.Text_Public))) {
					selectedPosition = selectedPosition + 1;
					continue;
				}

				// The title match ignores case on both sides.
				if (searchText != null && !(quizTitle.toLowerCase().contains(searchText.toLowerCase()))) {
					selectedPosition = selectedPosition + 1;
					continue;
				}

				// Check rating.
				String quizRating = null;
				if (quizJO.has("rating")) {
					quizRating = quizJO.getString("rating");
				}
				
				@SuppressWarnings("unused")
				String rateStr = null;
				
				if (quizRating == null) {
					rateStr = getString(R.string.Text_QuizNotRatedYet);
				} else {

					if (quizRating.contains(",")) {
						StringTokenizer st = new StringTokenizer(quizRating, ",");
						int totalRatings = st.countTokens();
						float[] ratings = new float[totalRatings];
						int j = 0;
						float totalValue = 0.0f;
						// we need to print out each float value and calculate
						// the sum
						// of ratings.
						while (j < totalRatings) {
							ratings[j] = Float.parseFloat(st.nextToken());
							System.out.println(ratings[j]);
							totalValue = totalValue + ratings[j];
							++j;
						}

						String newrating = String.format("%.02f", totalValue / ((float) totalRatings));

						rateStr = newrating + "/5" + " (total " + totalRatings + " ratings)";
					} else {
						rateStr = quizRating + "/5" + " (total 1 rating)";
					}
				}

				TextView tv = new TextView(this);
				tv.setId(selectedPosition + 200);
				tRow.setTag(selectedPosition);
				tv.setText(quizLabel);
				tv.setText(Html.fromHtml("<b>" + quizTitle + "</b>" + "<br/> <i>by " + quizAuthor + "</i>"));
				tv.setTextColor(Color.BLACK);
				// Tints titles blue only for quizzes whose upload date was recorded in
				// downloadedDates.
				if (downloadedDates.length() > 0) {
					if (downloadedDates.has(quizJO.getString("uploadDate"))) {
						tv.setTextColor(Color.parseColor("#1E699B"));
					}
				}

				TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 5, 0, 5);

				tv.setLayoutParams(params);
				tRow.addView(tv);
				tRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						selectQuiz(v);
					}
				});
				layout.addView(tRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				selectedPosition = selectedPosition + 1;

			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "Issue in loading library: " + e.toString(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Returns true only when the stored version equals the listing's version and a file in the
	 * app's files directory maps back to the selected key.
	 */
	public boolean isQuizDownloaded() {
		quizDownloaded = false;

		downloadPrefs = getSharedPreferences("downloadedQuizzesPrefs", MODE_PRIVATE);
		// An empty default means this key was never recorded as downloaded.
		String downloadedVersion = downloadPrefs.getString(selectedQuizKey, "");
		if (downloadedVersion.length() == 0) {
			return false;
		} else {

			// Compared as strings, matching the Integer.toString form that saveQuizFile stores.
			String latestVersion = getQuizField(selectedPosition, "version");
			if (downloadedVersion.equals(latestVersion)) {

				quizDownloaded = true;
				// check for file name
				for (File f : getBaseContext().getFilesDir().listFiles()) {
					boolean isExistingFile = Pattern.compile(
							Pattern.quote(getResources().getString(R.string.Text_NotAllowedDownload)),
							Pattern.CASE_INSENSITIVE).matcher(f.getName()).find();

					if (isExistingFile) {
						// For a name like "<app>_<title><marker><author>", the title runs from
						// after the first underscore to the first marker and the author from after
						// the last marker; joining them with the key separator rebuilds the quiz
						// key.
						String filePrefix = f.getName().substring(f.getName().indexOf("_") + 1);
						String quizTitle = filePrefix.substring(0, filePrefix.indexOf(getResources().getString(
								R.string.Text_NotAllowedDownload)));
						String quizAuthor = filePrefix.substring(filePrefix.lastIndexOf(getResources().getString(
								R.string.Text_NotAllowedDownload))
								+ getResources().getString(R.string.Text_NotAllowedDownload).length());
						String qKey = quizTitle + getResources().getString(R.string.Text_QuizKeySeparator) + quizAuthor;
						if (selectedQuizKey.equals(qKey)) {
							quizDownloaded = true;
							return quizDownloaded;
						}
					}
				}
			}
		}

		return false;
	}

	@Override
	public void onBackPressed() {
		// The base call finishes this activity; the home screen is then started explicitly.
		super.onBackPressed();
		Intent myIntent = new Intent(this, FirstActivity.class);
		startActivity(myIntent);
		finish();
	}

	/**
	 * Overload with a View parameter so a layout button can trigger the same back navigation.
	 */
	public void onBackPressed(View v) {
		super.onBackPressed();
		Intent myIntent = new Intent(this, FirstActivity.class);
		startActivity(myIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title must be requested before setContentView, or the window feature is
		// refused.
		boolean customTitleSupported = this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_browse_library);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		}

		TextView titleTextView = (TextView) findViewById(R.id.titletextView);
		titleTextView.setText(getString(R.string.title_activity_browse_library));
		RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.titlebarRelativeLayout);
		titleBarLayout.setBackgroundColor(Color.parseColor("#f46d14"));

		initMenu();
		SharedPreferences quizListPrefs = getSharedPreferences("quizListPref", MODE_PRIVATE);
		try {

			savedQuizzes = quizListPrefs.getAll();
			// An empty store triggers LibraryLoadTask, otherwise FetchQuizListTask; exceptions
			// here are swallowed.
			if (savedQuizzes.isEmpty()) {
				new LibraryLoadTask(this).execute(getApplicationContext());
			} else {
				new FetchQuizListTask(BrowseLibraryActivity.this).execute(getApplicationContext());
			}
		} catch (Exception e) {
			e.toString();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, so the spinner's adapter and listener are
		// rebuilt then.
		loadCategories();
	}

	public void refresh(View v) {
		// Clears paging and download tinting before fetching the list again.
		pageIndex = 0;
		downloadedDates = new JSONObject();
		new FetchQuizListTask(BrowseLibraryActivity.this).execute(getApplicationContext());
	}

	public void searchQuiz(View v) {
		EditText searchBox = (EditText) this.findViewById(R.id.searchText);

		// Whitespace-only input counts as no search, which shows every entry that passes the other
		// filters.
		if (searchBox.getText().toString().trim().length() == 0) {
			searchText = null;
		} else {
			searchText = searchBox.getText().toString().trim();
		}
		displayLibrary();

		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the tapped view's window token once the table is rebuilt.
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}

}
