/*
 * Main menu screen, and holder of app-wide session state in static fields: the current account and
 * its active flag, the public, shared and private quiz lists, a session key and versionChecked.
 * Other screens read these fields, and the private library uses the account and the public list.
 * Six rotate animations, one per tile, have this activity as their listener. onAnimationEnd finds
 * the ended animation by identity and opens the matching screen, so a screen opens only after its
 * animation finishes. onCreate also runs a one-time rename of legacy files and an update check
 * gated by versionChecked. Exit and back clear the session state and go to the home screen.
 */
package com.brivavia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.evlaren.brivavia.infotable.model.InfoTableEntry;
import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;
import com.evlaren.brivavia.quiz.QuizItem;
import com.evlaren.brivavia.account.UserTableRecord;
import com.facebook.appevents.AppEventsLogger;

public class FirstActivity extends BaseActivity implements Animation.AnimationListener{

	/**
	 * Separate instances are needed, because onAnimationEnd tells the tiles apart only by object
	 * identity.
	 */
	Animation createQuizAnimation, settingsAnimation, privateLibraryAnimation, 
	publicLibraryAnimation, accountAnimation, scoresAnimation;

	String pendingError;
	/**
	 * Set once a VersionCheckTask has fetched the list, so no second one starts. It is reset on exit.
	 */
	public static boolean versionChecked=false;
	public static String sessionKey=null, quizPrice="£0.50";
	public static boolean accountActive = false;
	public static UserTableRecord currentAccount=null;
	public static List<InfoTableEntry> publicQuizzes=null;
	public static List<QuizItem> sharedQuizzes=null;
	public static List<PrivateQuizRecord> privateQuizzes=null;
	RelativeLayout createQuizLayout,settingsLayout, privateLibraryLayout,  
	publicLibraryLayout, accountLayout, scoresLayout;
	
	public static void setCurrentAccount(UserTableRecord account) {
		currentAccount=account;
	}
	
	public static void setSharedQuizzes(List<QuizItem> quizzes) {
		sharedQuizzes=quizzes;
	}
	
	public static void setAccountActive(boolean status) {
		accountActive=status;	
	}
	
	public static void setPublicQuizzes(List<InfoTableEntry> quizzes) {
		publicQuizzes=quizzes;
	}
	
	public static boolean isAccountActive() {
		return accountActive;
	}
	
	public static UserTableRecord getCurrentAccount() {
		return currentAccount;
	}
	
	public static List<InfoTableEntry> getPublicQuizzes() {
		return publicQuizzes;
	}

    /**
     * Starts VersionCheckTask only when at least 30 has passed since LAST_VERSION_CHECK_DATE, the
     * network is available and no check has run in this session.
     */
    private void checkForUpdates() {
        String currentDate=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).replace("-","");
        // This is a difference of yyyyMMdd numbers, not a count of days. Within one month it
        // equals the day gap (day 25 minus day 5 gives 20), and any change of month adds at least
        // 70. The default "0" makes the difference the whole current date, so a check is due.
        int daysCount=Integer.parseInt(currentDate)-Integer.parseInt(getMiscPref("LAST_VERSION_CHECK_DATE","0"));
        if(daysCount>=30 && super.isNetworkAvailable() && !versionChecked)//check for new update
            new VersionCheckTask(this).execute(getApplicationContext());
    }

	private boolean isFirstLaunch() {
		SharedPreferences isFirstLaunchPref=getSharedPreferences("isFirstLaunchPref", MODE_PRIVATE);
		// A missing preference counts as a first launch.
		return isFirstLaunchPref.getBoolean("isFirstLaunch", true);
	}

	private void migrateLegacyFiles() {
		//check and migrate older files
		if(isFirstLaunch()){
			final File[] from = getBaseContext().getFilesDir().listFiles();//searching in all files in dir
			try {
				for (File a : from) {
					// An index of 0 means the name starts with the old prefix. The part after the
					// first "_" is kept and given the new prefix.
					if (a.getName().indexOf("Quiz App Maker_") == 0) {
						String newName=a.getName();
						newName=newName.substring(newName.indexOf("_")+1);//chop old identifier
						newName="Quiz Library_"+newName;//add new identifier
						File f =getBaseContext().getFileStreamPath(newName);
						// If the target name does not exist, an empty file is created first;
						// renameTo then moves the old file onto it.
						if(f.exists()==false)f.createNewFile();//create file if does not exist
						a.renameTo(f);

					}
				}
			}
			catch(Exception e) {
				Toast.makeText(getBaseContext(),"Error in installing backward compatibility, "
						+" you may ignore the error", Toast.LENGTH_LONG).show();
			}

			//set first launch pref to false
			SharedPreferences isFirstLaunchPref=getSharedPreferences("isFirstLaunchPref", MODE_PRIVATE);
			// The flag is cleared even after a migration error, so the rename is attempted only on
			// the first launch.
			SharedPreferences.Editor editor = isFirstLaunchPref.edit();
			editor.putBoolean("isFirstLaunch", false);
			editor.commit();
		}


	}

	public void contactUs(View v) {
		// Opens a share chooser with the support address as the recipient, the subject "Query" and
		// an empty body.
		Intent i = new Intent(Intent.ACTION_SEND);

		i.setType("plain/text");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getResources().getString(R.string.APPMAKER_EMAIL_ID)});
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Query");
		i.putExtra(android.content.Intent.EXTRA_TEXT,"");
		startActivity(Intent.createChooser(i, "Send email..."));
	}


	/**
	 * Clears the account, its active flag, the shared quizzes and versionChecked, but not
	 * publicQuizzes, then shows the home screen without finishing this activity.
	 */
	public void exitApp(View v) {

		setAccountActive(false);
		setCurrentAccount(null);
		setSharedQuizzes(null);
		versionChecked=false;
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		v.getContext().startActivity(i);
	}
	public void loadCreateQuizScreen() {
			// The static quizFileName on SettingHomeActivity is cleared before the create-quiz
			// screen opens.
			SettingHomeActivity.quizFileName=null;
			startActivity(new Intent(FirstActivity.this, CreateQuizActivity.class));
	}
	
	public void loadPublicLibraryScreen() {
		loadLibrary(this);
	} 
	
	public void loadSettingScreen() {
		startActivity(new Intent(FirstActivity.this, SettingHomeActivity.class));
	}

	public void loadScores() {
		startActivity(new Intent(FirstActivity.this, ScoresActivity.class));
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// The checks are independent, but since each animation object belongs to one tile, at most
		// one screen opens per end event.
		if(animation==createQuizAnimation)
			loadCreateQuizScreen();
		if(animation==settingsAnimation)
			loadSettingScreen();
		if(animation==privateLibraryAnimation)
			loadPrivateLibrary(this);
		if(animation==publicLibraryAnimation)
			loadPublicLibraryScreen();
		if(animation==accountAnimation)
			openAccount();
		if(animation==scoresAnimation)
			loadScores();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	 @Override
	    public void onBackPressed() {
	     	// super.onBackPressed is not called. Instead, all session fields, including
	     	// publicQuizzes, are cleared and the home screen is brought forward.
	     	accountActive=false;
	     	publicQuizzes=null;
	     	sharedQuizzes=null;
	     	currentAccount=null;
	     	versionChecked=false;
	        Intent i = new Intent(Intent.ACTION_MAIN);
	        i.addCategory(Intent.CATEGORY_HOME);
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(i);

	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_first);


		
		TextView contactUsTextView = (TextView)findViewById(R.id.textView1);
		TextView exitTextView = (TextView)findViewById(R.id.textView2);
		
		contactUsTextView.setOnTouchListener(new ContactUsTouchListener(this));
		
		exitTextView.setOnTouchListener(new ExitAppTouchListener(this));
		
		
		createQuizAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		createQuizAnimation.setAnimationListener(this);
		
		settingsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		settingsAnimation.setAnimationListener(this);
			
		privateLibraryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		privateLibraryAnimation.setAnimationListener(this);
		
		publicLibraryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		publicLibraryAnimation.setAnimationListener(this);
		
		accountAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		accountAnimation.setAnimationListener(this);
		
		scoresAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		scoresAnimation.setAnimationListener(this);

		createQuizLayout = (RelativeLayout) findViewById(R.id.layout1);
		settingsLayout  = (RelativeLayout) findViewById(R.id.layout2);
		privateLibraryLayout  = (RelativeLayout) findViewById(R.id.layout3);
		publicLibraryLayout  = (RelativeLayout) findViewById(R.id.layout4);
		accountLayout  = (RelativeLayout) findViewById(R.id.layout5);
		scoresLayout = (RelativeLayout) findViewById(R.id.layout6);
	
		createQuizLayout.setOnClickListener(new FirstButtonClickListener(this));
		
	
		settingsLayout.setOnClickListener(new SecondButtonClickListener(this));
		

		privateLibraryLayout.setOnClickListener(new ThirdButtonClickListener(this));
		
		publicLibraryLayout.setOnClickListener(new FourthButtonClickListener(this));

		accountLayout.setOnClickListener(new FifthButtonClickListener(this));

		scoresLayout.setOnClickListener(new SixthButtonClickListener(this));

		// Legacy files are renamed before the update check; both run on every onCreate, but the
		// rename does work only on the first launch.
		migrateLegacyFiles();
		checkForUpdates();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.first_, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings menu item is consumed and does nothing.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
    protected void onPause() {
      super.onPause();

      // The Facebook app events logger is deactivated on pause and activated again on resume,
      // which brackets the time this screen is visible.
      AppEventsLogger.deactivateApp(this);
    }
    
    @Override
    protected void onResume() {
      super.onResume();

       AppEventsLogger.activateApp(this);
    }


	/**
	 * A network connection is required. Without an active account the login dialog is shown; with
	 * one, MyAccountActivity opens.
	 */
	public void openAccount() {

		if(super.isNetworkAvailable()) {
			if(!isAccountActive()) {
				showLoginDialog(this);

			}
			else {
				startActivity(new Intent(FirstActivity.this, MyAccountActivity.class));
			}
		}
		else {
			showAlert(getString(R.string.AlertDialog_Message_InternetConnection));
		}
	}
	

}
