/*
 * Shows the private quiz library as a table built from the JSON entries stored in the
 * "quizListPrivatePref" preferences. The tab buttons switch between two modes: quizzes whose
 * sharedWith text contains the signed-in account's email, which selectedUser can narrow to one
 * author, and quizzes authored by the signed-in user, each with a delete cell. onCreate fills the
 * category spinner and starts LoadLibraryTask when those preferences are empty, or
 * PrivateQuizListTask otherwise; the tab handlers make the same check before rebuilding. Each
 * rebuild resets quizEntries and numbers every entry with rowCounter, and that index goes into
 * view ids and tags and is what getQuizField takes. isQuizDownloaded and saveQuizFile share
 * downloadPrefs, which maps a quiz key to the version last saved.
 */
package com.brivavia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.evlaren.brivavia.content.model.QuizContent;
import com.evlaren.brivavia.privatequiz.model.PrivateQuizListResponse;
import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;
import com.evlaren.brivavia.account.UserTableRecord;

public class BrowsePrivateActivity extends BaseActivity {
	/**
	 * Snapshot of every entry in "quizListPrivatePref", reread before each rebuild; each value is
	 * parsed as a JSON quiz object.
	 */
	Map<String,?> quizPrefs;
	private SharedPreferences.Editor prefsEditor;
	PrivateQuizRecord selectedQuiz;
	String selectedQuizKey;
	private String quizFileName;
	ArrayList<String> userList=null;
	/**
	 * Entries of quizPrefs in the order sortEntriesDescending returns; position i is the index
	 * given to the i-th row built, whether or not that row is shown.
	 */
	Map.Entry<String, String>[] quizEntries=null;
	boolean quizDownloaded;
	PrivateQuizListResponse quizListResponse;
	List<PrivateQuizRecord> privateQuizList;
	private String quizTitle, quizAuthor;
	String pendingError=null;
	/**
	 * A row is shown only if its category text contains this value, unless this value equals the
	 * All_Tags string.
	 */
	String selectedCategory="All Categories";
	private String categoryFilter="All Categories";
	private boolean showUnfiltered=true;
	QuizContent quizCache;
	boolean downloadInProgress=false;
	String selectedUser="All Users";
	boolean showAllUsersOption=true;
	private int matchCount=0;
	/**
	 * Set to 0 before each rebuild and incremented once per entry in every branch, so inside the
	 * loop it always equals i; isQuizDownloaded reads it as the entry index.
	 */
	int rowCounter;
	private TextView sharedWithYouButton, sharedByYouButton;
	boolean sharedByYouMode=false;
	private Spinner userSpinner;
	boolean sharedWithYouMode=true;
	private TextView downloadInfoView;
	UserTableRecord account;
	private SharedPreferences downloadPrefs;
	int refreshCounter;
	/**
	 * Looked up with has() on the full uploadDate string; refresh replaces it with an empty
	 * object, which turns all highlights off.
	 */
	JSONObject downloadedUploads=new JSONObject();//upload dates of quizzes to highlight
	
	
	/**
	 * Parses the JSON value of entry i and returns its fieldName. Any failure (a null array, an
	 * index out of range, a value that is not JSON or a missing field) is swallowed and yields
	 * null.
	 */
	String getQuizField(int i, String fieldName) {
		String ret;
		ret=null;
		try{
		 ret=new JSONObject(quizEntries[i].getValue()).getString(fieldName);
		}
		catch(Exception e) {
			
		}
		return ret;
		
	}
	
	/**
	 * Replaces the user spinner's adapter with the given names and attaches a new
	 * PrivateSortSelectedListener on every call.
	 */
	public void populateUserSpinner(List<String> userList) {
		ArrayAdapter<String> userAdapter=new ArrayAdapter <String>(this, android.R.layout.simple_spinner_item,userList);
		userAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		userSpinner.setAdapter(userAdapter);
		userSpinner.setOnItemSelectedListener(new PrivateSortSelectedListener(this));
		
	}
	
	/**
	 * Writes fileContent as UTF-8 to a private app file, replacing any file of that name, then
	 * shows a confirmation toast. Only in shared-with-you mode does it store selectedQuiz's
	 * version under its quiz key, which is the value isQuizDownloaded compares later.
	 * downloadPrefs is assigned only in isQuizDownloaded, so that must run first. Any exception
	 * shows the error toast, even if the file was already written.
	 */
	public void saveQuizFile(String quizName,String fileContent) {
		String fileName;
        try {
            FileOutputStream outputStream;

            // For example, quizName "Quiz<M>Ann" becomes "<app name>_Quiz<M>Ann"; isQuizDownloaded
            // reverses this by cutting through the first "_".
            fileName = getString(R.string.app_name)+"_"+quizName;
            outputStream = openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter out=new OutputStreamWriter(outputStream,"UTF-8");
            out.write(fileContent);
            out.flush();
            out.close();
            Toast.makeText(getBaseContext(),
					getString(R.string.Toast_Text_QuizDownloadConfirmation), Toast.LENGTH_LONG).show();
            if(sharedWithYouMode==true) {
	            // commit writes synchronously, so the version is stored before the next
	            // isQuizDownloaded call reads it.
	            prefsEditor=downloadPrefs.edit();
	            prefsEditor.putString(selectedQuiz.getQuizKey(),
		                     Integer.toString(selectedQuiz.getVersion()));
	            prefsEditor.commit();
            }
        } catch (Exception e) {
        	
        	Toast.makeText(getBaseContext(),
					getString(R.string.Toast_Text_QuizDownloadError), Toast.LENGTH_LONG).show();
        }
        
	}
	
	@Override
	public void loadHome(View v) {
		// Opens the main menu and finishes this screen, so it is not left under FirstActivity.
		startActivity(new Intent(this,FirstActivity.class));
		this.finish();
	}
	
	public void loadQuizFactory (View v) {
		startActivity(new Intent(BrowsePrivateActivity.this, SettingHomeActivity.class));
	
	}
	
	public void populateCategorySpinner() {
		String[] categories;
		Spinner categorySpinner ;
		categorySpinner = (Spinner) findViewById(R.id.categorySpinner);
		// The first item is always "All Categories", followed by the comma-separated
		// QUIZ_CATEGORIES value taken from FirstActivity's static public list; "A,B" gives ["All
		// Categories","A","B"].
		categories=("All Categories,"+getValueByKey(FirstActivity.getPublicQuizzes(),"QUIZ_CATEGORIES")).split(",");
		ArrayAdapter<String> categoryAdapter=new ArrayAdapter <String>(this, android.R.layout.simple_spinner_item,categories);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(categoryAdapter);
		categorySpinner.setOnItemSelectedListener(new PrivateFilterSelectedListener(this));
	}
	
	
	/**
	 * Rebuilds the table with entries that pass three tests: the category test, sharedWith
	 * containing the current account's email, and selectedUser being "All Users" or equal to the
	 * author. Each shown row has one title/author cell tagged with the entry index and a
	 * DownloadConfirmListener. Spinner names come only from shown rows, after an "All Users" item
	 * when showAllUsersOption is set. A failure on any entry ends the loop at that point, keeps
	 * the rows already added, skips the spinner update and shows a toast.
	 */
	public void loadSharedWithYou() {
		rowCounter=0;
		SharedPreferences privateQuizPrefs=getSharedPreferences("quizListPrivatePref", Context.MODE_PRIVATE);
		this.quizPrefs=privateQuizPrefs.getAll();
		quizEntries=sortEntriesDescending(this.quizPrefs);
		List<String> userNames = new ArrayList<String>();
		if(showAllUsersOption==true)
			userNames.add("All Users");
		TableRow row;
		TableLayout viewQuizTable = (TableLayout)findViewById(R.id.displayLibraryQuizTable);
		// Clears the previous build, so rows from the other mode or an older filter never remain.
		viewQuizTable.removeAllViews();
		JSONObject jsonQuiz=new JSONObject();
		try {
			for (int i=0;i<quizEntries.length;i++) {
					 // A row is created for every entry, but it is added to the table only when
					 // all three tests pass; for example, entry 2 gets row id 102.
					 row=new TableRow(this);
					row.setBackgroundResource(R.drawable.cell_shape_private);
					row.setId(rowCounter+100);
					row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT));
				String key=quizEntries[i].getKey().toString();
				JSONObject quiz=new JSONObject(quizEntries[i].getValue().toString());
				String quizKey=quiz.getString("quizKey");
				// The title ends where the separator starts, and the author starts two characters
				// past that point. So "Quiz<sep>Ann" with a two-character separator gives "Quiz"
				// and "Ann". A key without the separator makes indexOf return -1, and substring
				// then throws into the catch.
				quizTitle= quizKey.substring(0,quizKey.indexOf(getString(R.string.Text_QuizKeySeparator)));
				quizAuthor = quizKey.substring(quizKey.indexOf(getString(R.string.Text_QuizKeySeparator))+2);
				quizFileName=quizTitle+getString(R.string.Text_NotAllowedDownload)+quizAuthor;		
				String downloads=quiz.getString("downloads");
				String category=quiz.getString("category");
				String sharedWith=quiz.getString("sharedWith");
				// contains is a substring test, so the category "Art" also matches an entry whose
				// category text is "Art,History".
				if(category.contains(this.selectedCategory) || this.selectedCategory.equals(getString(R.string.All_Tags))) {
					if(sharedWith.contains(FirstActivity.getCurrentAccount().getEmailAddress())) {
						TextView tv=new TextView(this);
						tv.setId(rowCounter+200);

						if((selectedUser.equals("All Users")||(quizAuthor.equals(selectedUser)))) {
							quizFileName=quizTitle+getString(R.string.Text_NotAllowedDownload)+quizAuthor;
							tv.setTag(rowCounter);
							tv.setText(Html.fromHtml("<b>"+quizTitle+"</b>"+
								"<br/> <i>by "+quizAuthor + "</i>"));

							tv.setTextColor(Color.BLACK);
							// Titles are black by default and turn blue when the entry's full
							// uploadDate is a key in downloadedUploads.
							if(downloadedUploads.length()>0)
								if(downloadedUploads.has(quiz.getString("uploadDate")))
									tv.setTextColor(Color.parseColor("#1E699B"));
							TableRow.LayoutParams tparams=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
									TableRow.LayoutParams.WRAP_CONTENT);
							tparams.setMargins(0,5,0,5);
							tv.setLayoutParams(tparams);
							row.addView(tv);
							
							// Each author is added once, in the order it first appears among shown
							// rows.
							if(showAllUsersOption==true) {
								if(!userNames.contains(quizAuthor))
									userNames.add(quizAuthor);
							}
							
							tv.setOnClickListener(new DownloadConfirmListener(this));
					
							viewQuizTable.addView(row,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
									TableLayout.LayoutParams.WRAP_CONTENT));
							rowCounter++;
						}
						else
							rowCounter++;
					}
					else
						rowCounter++;
				}
				else
					rowCounter++;

			}

			// The list is empty only when showAllUsersOption is off and no row was shown; the old
			// adapter then stays in place.
			if(!userNames.isEmpty()) {
				populateUserSpinner(userNames);
			}
		} catch(Exception e) {
			Toast.makeText(getBaseContext(),"Issue in loading library: "+e.toString(), Toast.LENGTH_LONG).show();	
		}
	
		
	}
		
	@Override
	public void onBackPressed() {
		// Runs the default back handling, then always reopens the main menu and finishes this
		// screen.
		super.onBackPressed();
		startActivity(new Intent(BrowsePrivateActivity.this, FirstActivity.class));
		finish();
	}
	
    /**
     * Same as onBackPressed(), but takes a View so it can serve as a click handler.
     */
    public void onBackPressed(View v) {
        super.onBackPressed();
        startActivity(new Intent(BrowsePrivateActivity.this, FirstActivity.class));
        finish();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView. The custom titlebar layout
		// is set afterwards, and only if the feature was granted.
		boolean isWindowTitleBar = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.activity_browse_private);
		if (isWindowTitleBar) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}
		TextView title = (TextView) findViewById(R.id.titletextView);
		title.setText(getString(R.string.title_activity_private_library));
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.titlebarRelativeLayout);
		rl.setBackgroundColor(Color.parseColor("#7e3878"));
		initMenu();
		
		populateCategorySpinner();
		sharedWithYouButton=(TextView)findViewById(R.id.ShowQuizSharedWithYou);
		sharedByYouButton=(TextView)findViewById(R.id.ShowQuizSharedByYou);
		// This styling matches the default sharedWithYouMode=true, with the shared-with-you tab
		// bold on white.
		sharedWithYouButton.setTypeface(null, Typeface.BOLD);
		sharedWithYouButton.setBackgroundColor(Color.WHITE);
		
		sharedByYouButton.setTypeface(null, Typeface.NORMAL);
		sharedByYouButton.setBackgroundColor(Color.LTGRAY);	
		userSpinner=(Spinner)findViewById(R.id.userSpinner);
		downloadInfoView=(TextView)findViewById(R.id.quizDownloadInfo);
		
		SharedPreferences privateQuizPrefs=getSharedPreferences("quizListPrivatePref", Context.MODE_PRIVATE);

		try {
			this.quizPrefs=privateQuizPrefs.getAll();
			// An empty preferences file starts LoadLibraryTask; otherwise PrivateQuizListTask is
			// started.
			if(this.quizPrefs.isEmpty())
				new LoadLibraryTask(this).execute(getApplicationContext());
			else
				new PrivateQuizListTask(this).execute(getApplicationContext());
		
			
		}
		catch(Exception e) {
			e.toString();
		}
		
	}	
	
	
	/**
	 * Returns true only when two things hold. The stored version for selectedQuizKey must equal
	 * the "version" of the entry at rowCounter. A file in the files dir must also map back to that
	 * key. The caller must set rowCounter to the entry's index first. quizDownloaded becomes true
	 * on a version match even when no file matches.
	 */
	public boolean isQuizDownloaded() {
		boolean ret=false;
		String qVersion="";
		// Reset on every call, so a stale true from an earlier entry cannot carry over.
		quizDownloaded=false;
		
		downloadPrefs=getSharedPreferences("downloadedQuizzesPrefs", Context.MODE_PRIVATE);
		qVersion=downloadPrefs.getString(selectedQuizKey,"");
		String fileQuizKey;
		// An empty string is the default for a key that was never saved, so the file scan is
		// skipped. For example, a stored "3" against an entry version "3" goes on to the scan.
		if(qVersion.length()!=0) //0 if quiz is not downloaded
			if(qVersion.equals(getQuizField(rowCounter,"version")))
			{
				quizDownloaded=true;
				final File[] files = getBaseContext().getFilesDir().listFiles();//searching in all files in dir
				for (File file : files){
					// Only file names containing the not-allowed-download text, matched literally
					// and case-insensitively, are parsed; the first step drops everything up to
					// and including the first "_".
					if (Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedDownload)), Pattern.CASE_INSENSITIVE).matcher(
							file.getName()).find()) { //look for pattern match
						//check if quiz table has file match for the downloaded quiz	
						
						fileQuizKey=file.getName().substring(file.getName().indexOf("_")+1);
						// The text before the first marker is the title and the text after the
						// last marker is the author, joined by the key separator. So "Quiz<M>Ann"
						// becomes "Quiz<sep>Ann", matching the form of selectedQuizKey.
						fileQuizKey=fileQuizKey.substring(0, fileQuizKey.indexOf(getResources().getString(R.string.Text_NotAllowedDownload)))
								+getResources().getString(R.string.Text_QuizKeySeparator)  
										+ fileQuizKey.substring(fileQuizKey.lastIndexOf(getResources().getString(R.string.Text_NotAllowedDownload))
												+getResources().getString(R.string.Text_NotAllowedDownload).length());

					// Returns true on the first matching file; if none matches, ret stays false.
					if(selectedQuizKey.equals(fileQuizKey))
						return true;
										
					}
				}
			}
		return ret; 
	}
	
	
	/**
	 * Rebuilds the table with entries whose author, taken from quizKey, equals the current
	 * account's user name, using the same category test as loadSharedWithYou. Each shown row has a
	 * details cell with a DownloadPromptListener and a red delete cell with a DeleteQuizListener.
	 * When no row is shown, a placeholder message is added instead. A failure on any entry ends
	 * the loop, keeps the rows already added, skips the placeholder and shows a toast.
	 */
	public void loadSharedByYou() {
		rowCounter=0;
		TableLayout viewQuizTable = (TableLayout)findViewById(R.id.displayLibraryQuizTable);
		viewQuizTable.removeAllViews();
		TableRow row;
		
		// Counts only the rows shown in this build and decides whether the placeholder appears.
		matchCount=0;
		SharedPreferences privateQuizPrefs=getSharedPreferences("quizListPrivatePref", Context.MODE_PRIVATE);
		this.quizPrefs=privateQuizPrefs.getAll();
		quizEntries=sortEntriesDescending(this.quizPrefs);
		JSONObject jsonQuiz=new JSONObject();
		try {
			for (int i=0;i<quizEntries.length;i++) {
				int pLen=quizEntries.length;
				
				row=new TableRow(this);
				row.setBackgroundResource(R.drawable.cell_shape_private);
				row.setId(rowCounter+100);
				row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT));

				String qkey=quizEntries[i].getKey().toString();
				JSONObject quiz=new JSONObject(quizEntries[i].getValue().toString());
				String quizKey=quiz.getString("quizKey");
				String quizTitle= quizKey.substring(0,quizKey.indexOf(getString(R.string.Text_QuizKeySeparator)));
				String quizAuthor = quizKey.substring(quizKey.indexOf(getString(R.string.Text_QuizKeySeparator))+2);
				String quizFileName=quizTitle+getString(R.string.Text_NotAllowedDownload)+quizAuthor;		
				String downloads=quiz.getString("downloads");
				String category=quiz.getString("category");
				String sharedWith=quiz.getString("sharedWith");
				// Only the first ten characters are displayed, and a shorter value throws. The
				// full uploadDate is still used below for the highlight lookup.
				String uploadDate=quiz.getString("uploadDate").substring(0,10);
				if(category.contains(this.selectedCategory) || this.selectedCategory.equals(getString(R.string.All_Tags))) {
					if(quizAuthor.equals(FirstActivity.getCurrentAccount().getUserName())) {
						
						matchCount++;
						TextView tv=new TextView(this);
						tv.setId(rowCounter+200);
						tv.setText(quizTitle);
						tv.setText(Html.fromHtml("<b>"+quizTitle+"</b>"+
								"<br/>Shared on: "+uploadDate+"<br/>"+
								"Shared with: "+sharedWith));

						tv.setTextColor(Color.BLACK);
						if(downloadedUploads.length()>0)
							if(downloadedUploads.has(quiz.getString("uploadDate")))
								tv.setTextColor(Color.parseColor("#1E699B"));
						TableRow.LayoutParams tparams=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
								TableRow.LayoutParams.WRAP_CONTENT);
						tparams.setMargins(0,5,0,5);
						tv.setLayoutParams(tparams);
						// The details cell is tagged index+300 with id index+200, while the delete
						// cell is tagged with the bare index and gets id index+300.
						tv.setTag(rowCounter+300);
						tv.setOnClickListener(new DownloadPromptListener(this));
						row.addView(tv);

						
						// With a weight sum of 50, the delete cell's weight of 1 keeps it narrow
						// next to the details cell.
						row.setWeightSum(50);
						// add delete button to row
						TextView del=new TextView(this);
						del.setTag(rowCounter);
						del.setId(rowCounter+300);
						del.setText("delete\nquiz");
						del.setTypeface(Typeface.DEFAULT_BOLD);
						del.setGravity(Gravity.CENTER);
						del.setTextColor(Color.RED);
						TableRow.LayoutParams params=new TableRow.LayoutParams(
								TableRow.LayoutParams.WRAP_CONTENT,
								TableRow.LayoutParams.WRAP_CONTENT
								,1f);
						params.setMargins(0,5,0,5);
						del.setLayoutParams(params);
						del.setOnClickListener(new DeleteQuizListener(this));
						row.addView(del);
				
						viewQuizTable.addView(row,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
								TableLayout.LayoutParams.WRAP_CONTENT));
						rowCounter++;
					}
					else
						rowCounter++;
				}
				else
					rowCounter++;
			}
			if(matchCount==0) {
				TextView tv=new TextView(this);
				tv.setText("No Quizzes under selected category");
				tv.setTextColor(Color.BLACK);
				tv.setTypeface(null,Typeface.ITALIC);
				TableRow.LayoutParams tparams=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(tparams);
				viewQuizTable.addView(tv);
			}
		} catch(Exception e) {
			Toast.makeText(getBaseContext(),"Issue in loading library: "+e.toString(), Toast.LENGTH_LONG).show();	
		}
		
	}
	
	public void refresh(View v) {
		// Clears the counter, any pending error and all highlights before fetching the list again.
		refreshCounter=0;
		pendingError=null;
		downloadedUploads=new JSONObject();
		new PrivateQuizListTask(this).execute(getApplicationContext());
	
	
	}
	
	/**
	 * Switches the mode flags and tab styling and hides the user spinner and download info, which
	 * apply only to shared-with-you. It then rebuilds the table, or starts LoadLibraryTask if the
	 * preferences are empty.
	 */
	public void showQuizSharedByYou(View v) {
		sharedByYouMode=true;
		sharedWithYouMode=false;
		sharedWithYouButton.setTypeface(null, Typeface.NORMAL);
		sharedWithYouButton.setBackgroundColor(Color.LTGRAY);
		sharedByYouButton.setTypeface(null, Typeface.BOLD);
		sharedByYouButton.setBackgroundColor(Color.WHITE);	
		userSpinner.setVisibility(View.INVISIBLE);
		downloadInfoView.setVisibility(View.INVISIBLE);
		SharedPreferences privateQuizPrefs=getSharedPreferences("quizListPrivatePref", Context.MODE_PRIVATE);
		this.quizPrefs=privateQuizPrefs.getAll();
		if(this.quizPrefs.isEmpty())
			new LoadLibraryTask(this).execute(getApplicationContext());
		else
			loadSharedByYou();
	}	
	
	/**
	 * Mirror of showQuizSharedByYou: it restores the shared-with-you tab styling and controls,
	 * then rebuilds or fetches.
	 */
	public void showQuizSharedWithYou(View v) {
		sharedByYouMode=false;
		sharedWithYouMode=true;
		sharedWithYouButton.setTypeface(null, Typeface.BOLD);
		sharedWithYouButton.setBackgroundColor(Color.WHITE);
		sharedByYouButton.setTypeface(null, Typeface.NORMAL);
		sharedByYouButton.setBackgroundColor(Color.LTGRAY);
		userSpinner.setVisibility(View.VISIBLE);
		downloadInfoView.setVisibility(View.VISIBLE);
		SharedPreferences privateQuizPrefs=getSharedPreferences("quizListPrivatePref", Context.MODE_PRIVATE);
		this.quizPrefs=privateQuizPrefs.getAll();
		if(this.quizPrefs.isEmpty())
			new LoadLibraryTask(this).execute(getApplicationContext());
		else
			loadSharedWithYou();
	}
	

}
