/*
 * Shows the quizzes saved in the app's private files directory as a radio list and runs actions on
 * the selected one: run, edit, delete, rate, share, publish and upload. The selection lives in the
 * static quizFileName, which is the app name, an underscore and the listed title. refreshQuizList
 * sets it and every action handler reads it. A quiz whose name contains the not-allowed-download
 * marker gets the rating controls, and its edit, publish, upload and share buttons are disabled.
 * Share, publish, upload and the private library need a network connection and an active account.
 * Without a login, the handler sets its pending flag and shows the login dialog, and
 * goToAccountOrPrivate later starts whichever action is still pending and clears the flags.
 */
package com.brivavia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;
import com.evlaren.brivavia.quiz.QuizItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingHomeActivity extends BaseActivity implements
		AnimationListener {
	/**
	 * Loaded in onCreate with this activity as its listener; onAnimationEnd compares against this
	 * exact instance before opening the public library.
	 */
	Animation rotateAnimation;
	/**
	 * Name of the selected Quiz file: the app name, an underscore and the Quiz
	 * Title.
	 **/
	public static String quizFileName;
	Button submitRatingButton;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Opened on the "ratedQuizzesPrefs" file, which maps a key from buildQuizKey to the rating
	 * saved as a string; refreshQuizList and submitRating both reopen it before reading.
	 */
	SharedPreferences ratedQuizzesPreferences;
	Button infoButton;
	CheckBox quizLogCheckBox;

	QuizItem ratedQuiz;
	/**
	 * The pending flags record which login-gated action to resume. Each handler calls
	 * clearPendingActions before setting its own flag, so at most one of the four is true at a
	 * time.
	 */
	boolean pendingPublish = false;
	boolean pendingUpload = false;

	boolean pendingShare = false;
	boolean pendingPrivateLibrary = false;
	String pendingError;

	RatingBar ratingBar;
	/**
	 * Built anew by each showRatingDialog call, so it always refers to the bar in the most recent
	 * rating dialog.
	 */
	RatingBar submitRatingBar;
	String enteredRating;
	AlertDialog ratingDialog;

	private Button helpButton;
	private Button editQuizButton;
	private Button publishButton;
	private Button shareQuizButton;
	private Button uploadButton;
	private Button deleteQuizButton;
	private Button runQuizButton;

	private TextView editButtonLabel;
	private TextView publishButtonLabel;
	private TextView uploadButtonLabel;
	private TextView shareButtonLabel;
	private TextView deleteButtonLabel;

	PrivateQuizRecord privateQuizRecord;

	boolean quizLogEnabled = false;

	int quizIndex = 0;
	private RelativeLayout ratingLayout;

	private SharedPreferences loginPreferences;
	private AlertDialog activeDialog;

	/**
	 * Can return null after createQuiz or loadCreateQuizScreen clear the selection and before
	 * refreshQuizList sets it again.
	 */
	public static String getCurrentQuizName() {
		return quizFileName;
	}

	/**
	 * Covers only the four owner actions plus the log checkbox and help button; refreshQuizList
	 * handles the run and delete buttons itself.
	 */
	final void showQuizButtons() {
		quizLogCheckBox.setVisibility(View.VISIBLE);
		helpButton.setVisibility(View.VISIBLE);
		publishButton.setEnabled(true);
		uploadButton.setEnabled(true);
		shareQuizButton.setEnabled(true);
		editQuizButton.setEnabled(true);

		uploadButton.setBackgroundResource(R.drawable.button_upload_new);
		editQuizButton.setBackgroundResource(R.drawable.button_edit_new);
		publishButton.setBackgroundResource(R.drawable.button_publish_new);
		shareQuizButton.setBackgroundResource(R.drawable.button_share_new);

		editButtonLabel.setTextColor(Color.WHITE);
		publishButtonLabel.setTextColor(Color.WHITE);
		uploadButtonLabel.setTextColor(Color.WHITE);
		shareButtonLabel.setTextColor(Color.WHITE);
	}

	/**
	 * Mirrors showQuizButtons: the same views, the disabled icon set and the dimmed label colour
	 * that refreshQuizList also uses for the disabled delete label.
	 */
	final void hideQuizButtons() {
		quizLogCheckBox.setVisibility(View.INVISIBLE);
		helpButton.setVisibility(View.INVISIBLE);
		publishButton.setEnabled(false);
		shareQuizButton.setEnabled(false);
		editQuizButton.setEnabled(false);
		uploadButton.setEnabled(false);

		publishButton
				.setBackgroundResource(R.drawable.icon_publish_new_disabled);
		editQuizButton.setBackgroundResource(R.drawable.icon_edit_new_disabled);
		uploadButton.setBackgroundResource(R.drawable.icon_upload_new_disabled);
		shareQuizButton
				.setBackgroundResource(R.drawable.icon_share_new_disabled);

		editButtonLabel.setTextColor(Color.parseColor("#d3d3d3"));
		publishButtonLabel.setTextColor(Color.parseColor("#d3d3d3"));
		uploadButtonLabel.setTextColor(Color.parseColor("#d3d3d3"));
		shareButtonLabel.setTextColor(Color.parseColor("#d3d3d3"));
	}

	/**
	 * Called from onCreate and again on every configuration change, so the margins follow the new
	 * screen width after a rotation. It also looks up the publish and share buttons itself,
	 * because onCreate assigns those fields only after this call.
	 */
	private void positionActionButtons() {

		publishButton = (Button) findViewById(R.id.PublishButton);

		float dpi = getResources().getDisplayMetrics().densityDpi;
		int buttonWidthInDp = 30;
		// Converts 30 dp to pixels with the 160-dpi baseline; at 320 dpi this gives 60 px.
		int buttonWidthInPx = (int) ((buttonWidthInDp * dpi) / 160);

		int screenWidth = getScreenWidth();

		LayoutParams publishParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		publishParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Puts the button's centre at the quarter point. With a 1080 px screen and a 60 px button
		// the margin is 270 - 30 = 240.
		publishParams.leftMargin = ((screenWidth / 4) - (buttonWidthInPx / 2));

		publishButton.setLayoutParams(publishParams);

		shareQuizButton = (Button) findViewById(R.id.ShareQuizButton);

		LayoutParams shareParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		shareParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// Subtracts the full width, so the right edge sits at the three-quarter point: 810 - 60 =
		// 750 for the same screen.
		shareParams.leftMargin = (((3 * screenWidth) / 4) - buttonWidthInPx);

		shareQuizButton.setLayoutParams(shareParams);

	}

	/**
	 * Reads the selected quiz file in full and measures its bytes, subtracts fileSize, and adds
	 * the bytes the account has already used this year. It then compares the result with the
	 * membership's quota, which is looked up in megabytes and converted to bytes. Any exception
	 * gives false, including a missing file, a null account or a quota that is not a number, so a
	 * failed check blocks the action rather than allowing it.
	 */
	@Override
	public boolean hasStorageQuota(int fileSize) {

		try {

			StringBuffer quizBuffer = new StringBuffer("");

			// openFileInput resolves quizFileName inside the app's private files directory; a null
			// or missing name throws and lands in the catch.
			FileInputStream quizFileStream = this.getBaseContext()
					.openFileInput(quizFileName);

			int quizChar;
			while ((quizChar = quizFileStream.read()) != -1) {
				quizBuffer.append((char) quizChar);
			}
			quizFileStream.close();
			String quizContent = new String(quizBuffer);
			// quiz content in bytes
			int newQuizSize = quizContent.getBytes().length;

			// local quiz size minus the given size plus the storage already
			// used must stay within the member quota
			int quotaCheckValue = newQuizSize - fileSize
					+ FirstActivity.getCurrentAccount().getYtdbytes();

			// The membership name, upper-cased with the suffix, forms the lookup key; "basic"
			// becomes "BASIC_MEMBER_QUOTA_MB".
			String key = FirstActivity.getCurrentAccount().getMembership() + "_"
					+ "MEMBER_QUOTA_MB";
			key = key.toUpperCase();
			String memberQuota = getValueByKey(
					FirstActivity.getPublicQuizzes(), key);
			// A quota of "2" gives 2 * 1024 * 1024 = 2,097,152 bytes.
			int quotaLimit = Integer.parseInt(memberQuota) * 1024 * 1024;

			// A total exactly equal to the limit still passes. For example, 3,000 local bytes -
			// 1,000 + 2,000,000 used = 2,002,000, which is within 2,097,152, so the result is
			// true.
			if (quotaCheckValue > quotaLimit) {
				return false;
			} else {
				return true;
			}

		} catch (Exception ex) {
			return false;
		}

	}

	/**
	 * Clears the selection so the create screen starts empty, and finishes this activity, unlike
	 * loadCreateQuizScreen, which keeps it on the back stack.
	 */
	public void createQuiz(View view) {
		quizFileName = null;
		Intent intent = new Intent(this, CreateQuizActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Rebuilds the list and the button states from the files currently on disk.
	 */
	@Override
	public void resetState() {

		refreshQuizList();
	}

	/**
	 * The empty check counts every entry in the files directory, including names that
	 * refreshQuizList leaves off the list. Deletion itself happens only in
	 * QuizDeleteConfirmListener after the user taps Yes.
	 */
	public void deleteQuiz(View view) {

		File directory = this.getBaseContext().getFilesDir();
		File[] listOfFiles = directory.listFiles();
		int counter = 0;

		for (File f : listOfFiles) {
			counter++;
		}

		if (counter == 0) {
			showMessage("You currently have no Quizzes on your device", view.getContext());
			ratingBar.setVisibility(View.INVISIBLE);
		} else {
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Warning");
			// quizFileName must hold the current selection; "<app name>_Capitals" shows as
			// "Capitals".
			String quizTitle = quizFileName.substring(quizFileName
					.indexOf("_") + 1);
			alert.setMessage("Do you want to delete Quiz '" + quizTitle + "' ?");
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
					new QuizDeleteConfirmListener(this));
			alert.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
					new NoOpDialogListener(this));
			alert.show();
		}

	}

	/**
	 * Counts only files whose names lack the not-allowed-download marker, so received quizzes
	 * alone count as none. quizFileName is left as the current selection, unlike in createQuiz.
	 */
	public void editQuiz(View view) {

		int counter = 0;
		File directory = this.getBaseContext().getFilesDir();
		File[] listOfFiles = directory.listFiles();

		for (File f : listOfFiles) {
			String fileName = f.getName();
			String noDownload = getResources().getString(
					R.string.Text_NotAllowedDownload);
			// Pattern.quote makes the marker match as literal text, and the flag makes the match
			// ignore case.
			Pattern downloadPattern = Pattern.compile(Pattern.quote(noDownload),
					Pattern.CASE_INSENSITIVE);
			Matcher downloadMatcher = downloadPattern.matcher(fileName);
			if (!downloadMatcher.find()) {
				counter++;
			}
		}

		if (counter == 0) {
			showMessage("You currently have no Quizzes on your device", view.getContext());
			ratingBar.setVisibility(View.INVISIBLE);
		} else {
			Intent intent = new Intent(this, CreateQuizActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void goToAccountOrPrivate() {
		// A non-empty message shows the alert, whose button runs the pending actions; a null or
		// empty one runs them at once.
		String message = FirstActivity.getCurrentAccount().getUserMessage();
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(getResources().getString(
				R.string.AlertDialog_Title_Alert));
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.setMessage(message);
		alert.setButton(DialogInterface.BUTTON_NEUTRAL,
				getResources().getString(R.string.Button_Text_Okay),
				new ShareOptionsDialogListener(this));
		if (message != null && message.length() > 0) {
			alert.show();
		} else {
			alert.cancel();

			// The flags are checked independently; each action clears the others' flags when it
			// sets its own, so only the last one tried starts here. Share and publish also finish
			// this activity.
			if (pendingShare && FirstActivity.isAccountActive()) {

				Intent intent = new Intent(this, ShareActivity.class);
				intent.putExtra("QUIZ_TITLE", quizFileName);
				startActivity(intent);
				this.finish();
			}

			if (pendingPublish && FirstActivity.isAccountActive()) {
				Intent intent = new Intent(this, PublishActivity.class);
				intent.putExtra("QUIZ_TITLE", quizFileName);
				startActivity(intent);
				this.finish();
			}

			// Unlike share and publish, the upload runs without leaving this activity, with the
			// public label as its target.
			if (pendingUpload && FirstActivity.isAccountActive()) {
				beginQuizUpload(this,quizFileName,getResources().getString(R.string.Text_Public));
			}
			// Not gated on isAccountActive here, unlike the three actions above.
			if (pendingPrivateLibrary) {
				Intent intent = new Intent(this, BrowsePrivateActivity.class);
				startActivity(intent);
			}
			// Started once; a later login does not start them again.
			clearPendingActions();

		}
	}

	/**
	 * Builds the key that identifies a quiz: the part before the
	 * not-allowed-download marker, the quiz key separator and the part after
	 * the last marker.
	 */
	public String buildQuizKey(String fileName) {

		// The marker must occur in the name, or indexOf returns -1 and substring throws. For
		// "<app>_QuizMAuthor", where M is the marker, the result is "Quiz", the separator, then
		// "Author". The title ends at the first marker, and the author starts after the last one.
		String tempQuizName = fileName.substring(fileName.indexOf("_") + 1);
		String quizTitle = tempQuizName.substring(0, tempQuizName.indexOf(this
				.getResources().getString(R.string.Text_NotAllowedDownload)));
		String quizAuthor = tempQuizName.substring(tempQuizName.lastIndexOf(this
				.getResources().getString(R.string.Text_NotAllowedDownload))
				+ this.getResources()
						.getString(R.string.Text_NotAllowedDownload).length());
		return quizTitle
				+ this.getResources().getString(R.string.Text_QuizKeySeparator)
				+ quizAuthor;

	}

	/**
	 * Leaves this activity on the back stack; the null selection makes onRestart rebuild the list
	 * on return.
	 */
	public void loadCreateQuizScreen(View view) {
		quizFileName = null;
		Intent intent = new Intent(this, CreateQuizActivity.class);
		startActivity(intent);
	}

	/**
	 * Clears pendingError first. The network check comes before any flag is set, so going offline
	 * leaves no private-library action pending, unlike publish, share and upload.
	 */
	public void loadPrivateLibrary(View view) {
		Intent intent;
		this.pendingError = null;

		if (!isNetworkAvailable()) {
			Toast.makeText(
					this.getBaseContext(),
					this.getString(R.string.Toast_Text_InternetConnectionAlert),
					Toast.LENGTH_LONG).show();
			return;
		}

		if (FirstActivity.isAccountActive()) {
			intent = new Intent(this, BrowsePrivateActivity.class);
			startActivity(intent);

		} else {
			clearPendingActions();
			pendingPrivateLibrary = true;
			showLoginDialog(view.getContext());
		}

	}

	/**
	 * Reached when the info button's rotation ends, through onAnimationEnd.
	 */
	public void loadPublicLibraryScreen() {
		loadLibrary(this);
	}

	/**
	 * Rebuilds the radio list from the files directory, selects the first entry, stores it in
	 * quizFileName and sets every button for that quiz. Any NullPointerException in the process is
	 * reported with a toast instead of crashing.
	 */
	public void refreshQuizList() {
		ratingLayout = (RelativeLayout) findViewById(R.id.relativeLayoutRating);

		try {
			int counter = 0;
			RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup);
			// Cleared first, so calling this again after a delete or a return does not duplicate
			// entries.
			rg.removeAllViews();
			// Attached before the first child is checked, so the listener is told about that
			// initial selection too.
			rg.setOnCheckedChangeListener(new QuizSelectionListener(this));

			File directory = this.getBaseContext().getFilesDir();
			// listFiles returns null if the directory cannot be listed; the loop then throws and
			// the catch shows its toast.
			File[] listOfFiles = directory.listFiles();

			// Each radio button shows the file name after its first underscore. Names containing
			// "com.evlaren.brivavia" are left out of the list.
			for (File f : listOfFiles) {
				// A name with no underscore gives indexOf -1, so the whole name is shown.
				String quizTitle = f.getName().substring(
						f.getName().indexOf("_") + 1);
				if (!quizTitle.contains("com.evlaren.brivavia")) {
					RadioButton rb = new RadioButton(this);
					rg.addView(rb);
					rb.setText(quizTitle);
					rb.setTypeface(Typeface.DEFAULT_BOLD);
					counter++;
				}

			}
			// With nothing listed, the run, delete, rating and owner actions are all hidden or
			// disabled.
			if (counter == 0) {
				Toast.makeText(this.getBaseContext(),
						"You currently have no Quizzes on your device",
						Toast.LENGTH_LONG).show();
				ratingBar.setVisibility(View.INVISIBLE);
				submitRatingButton.setVisibility(View.INVISIBLE);
				runQuizButton.setVisibility(View.INVISIBLE);
				hideQuizButtons();
				deleteQuizButton.setEnabled(false);
				deleteQuizButton
						.setBackgroundResource(R.drawable.delete_new_disabled);
				deleteButtonLabel.setTextColor(Color.parseColor("#d3d3d3"));
			} else {
				showQuizButtons();
				deleteQuizButton.setEnabled(true);
				deleteQuizButton
						.setBackgroundResource(R.drawable.button_delete_new);
				deleteButtonLabel.setTextColor(Color.WHITE);
				runQuizButton.setVisibility(View.VISIBLE);

				// Rebuilds the stored name by prefixing the app name, the reverse of the title
				// extraction above; "Capitals" becomes "<app name>_Capitals".
				rg.check(rg.getChildAt(0).getId());
				RadioButton firstRadioButton = (RadioButton) rg.getChildAt(0);
				quizFileName = this.getString(R.string.app_name) + "_"
						+ (String) firstRadioButton.getText();

				// get the previous rating for the Quiz if it was already rated
				ratedQuizzesPreferences = getSharedPreferences("ratedQuizzesPrefs", MODE_PRIVATE);
				
				if (quizFileName != null) {

					// Marked quizzes show either the saved rating or the submit button, never
					// both, and keep the owner actions disabled, overriding the showQuizButtons
					// call just made.
					if (quizFileName.contains(this.getResources()
							.getString(R.string.Text_NotAllowedDownload))) {
						String quizKey = buildQuizKey(quizFileName);
						String rating = ratedQuizzesPreferences.getString(
								quizKey, "");
						if (rating.length() != 0) {
							ratingBar.setVisibility(View.VISIBLE);
							submitRatingButton.setVisibility(View.INVISIBLE);
							// The stored rating is parsed back from its string form, such as
							// "3.5".
							ratingBar.setRating(Float.parseFloat(rating));
						} else {
							ratingBar.setVisibility(View.INVISIBLE);
							submitRatingButton.setVisibility(View.VISIBLE);
						}
						hideQuizButtons();
					} else {
						showQuizButtons();
						ratingBar.setVisibility(View.INVISIBLE);
					}

				}

			}

		} catch (NullPointerException ex) {
			Toast.makeText(
					this.getBaseContext(),
					"You have no saved Quizzes. Click on the 'Create Quiz' to create a new Quiz",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the rating dialog from the inflated layout plus a vertical LinearLayout holding a new
	 * RatingBar.
	 */
	public void showRatingDialog() {

		LayoutInflater inflater = LayoutInflater.from(this);
		final View ratingView = inflater.inflate(R.layout.submitratingscreen, null);
		LinearLayout ratingBarLayout = new LinearLayout(ratingView.getContext());
		ratingBarLayout.setOrientation(LinearLayout.VERTICAL);
		((ViewGroup) ratingView).addView(ratingBarLayout);

		submitRatingBar = new RatingBar(ratingBarLayout.getContext());
		// A step of 0.5 with a maximum of 5 allows ratings from 0 to 5 in half-star steps.
		submitRatingBar.setStepSize((float) .5);
		submitRatingBar.setMax(5);
		submitRatingBar.setBackgroundColor(Color.WHITE);

		ratingBarLayout.addView(submitRatingBar);

		AlertDialog.Builder ratingDialogBuilder = new AlertDialog.Builder(
				this);
		ratingDialogBuilder.setView(ratingView);

		ratingDialogBuilder.setPositiveButton(
				this.getString(R.string.Button_Text_SubmitRating),
				new SettingDismissListener(this));

		ratingDialogBuilder.setNegativeButton(
				this.getString(R.string.Button_Text_Cancel),
				new NoOpSecondaryDialogListener(this));

		ratingDialog = ratingDialogBuilder.create();
		ratingDialog.show();
		// getButton returns the button only after show(). Replacing its click listener means
		// tapping Submit no longer closes the dialog automatically, so RatingSubmitClickListener
		// handles that tap alone.
		Button submitBtn = ratingDialog
				.getButton(AlertDialog.BUTTON_POSITIVE);
		submitBtn.setOnClickListener(new RatingSubmitClickListener(this));

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the rotation loaded in onCreate opens the public library; other animations ending
		// here are ignored.
		if (animation == rotateAnimation) {
			loadPublicLibraryScreen();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * super.onBackPressed finishes this activity; FirstActivity is then started explicitly so back
	 * always lands there.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, FirstActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The same behaviour, in a form that takes the clicked View.
	 */
	public void onBackPressed(View view) {
		super.onBackPressed();
		Intent intent = new Intent(this, FirstActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		positionActionButtons();
	}

	
	/**
	 * Sets up the custom title bar, looks up every view, positions the action buttons and then
	 * builds the quiz list.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView; setFeatureInt is applied afterwards
		// only if the feature was granted.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_setting_home);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}
		
		TextView mainTitle = (TextView) findViewById(R.id.titletextView);
		mainTitle.setText(this.getString(R.string.title_activity_setting_home));
		RelativeLayout titlebarLayout = (RelativeLayout) findViewById(R.id.titlebarRelativeLayout);
		titlebarLayout.setBackgroundColor(Color.parseColor("#A5CD53"));
		
		quizLogCheckBox = (CheckBox) findViewById(R.id.checkBoxQuizLog);
		quizLogCheckBox.setScaleX((float) 0.6);
		quizLogCheckBox.setScaleY((float) 0.6);

		quizLogCheckBox
				.setOnCheckedChangeListener(new SettingCheckedChangeListener(
						this));

		infoButton = (Button) findViewById(R.id.button3);
		helpButton = (Button) findViewById(R.id.button2);
		rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fullrotate);
		rotateAnimation.setAnimationListener(this);
		infoButton.setOnClickListener(new StartAnimationClickListener(this));

		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		submitRatingButton = (Button) findViewById(R.id.buttonSubmitRating);

		positionActionButtons();

		publishButton = (Button) findViewById(R.id.PublishButton);
		shareQuizButton = (Button) findViewById(R.id.ShareQuizButton);
		editQuizButton = (Button) findViewById(R.id.EditQuizButton);
		uploadButton = (Button) findViewById(R.id.UploadButton);

		editButtonLabel = (TextView) findViewById(R.id.EditQuizButtonText);
		publishButtonLabel = (TextView) findViewById(R.id.PublishButtonText);
		uploadButtonLabel = (TextView) findViewById(R.id.UploadButtonText);
		shareButtonLabel = (TextView) findViewById(R.id.ShareQuizButtonText);

		runQuizButton = (Button) findViewById(R.id.runButton);
		deleteQuizButton = (Button) findViewById(R.id.deleteButton);

		deleteButtonLabel = (TextView) findViewById(R.id.deleteButtonText);

		loginPreferences= getSharedPreferences("loginPrefs", MODE_PRIVATE);
		
		// Must follow all the view lookups above, because refreshQuizList changes the rating bar,
		// the submit and run buttons, and every label.
		refreshQuizList();
		initMenu();
		
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		addAdView(mainLayout);
	}

	/** No action waits for a login any more. */
	void clearPendingActions() {
		pendingShare = pendingPublish = pendingUpload = pendingPrivateLibrary = false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// The create screen clears quizFileName; the list is built again so a quiz is selected.
		if (quizFileName == null) refreshQuizList();
	}

	/**
	 * Closes the dialog held in activeDialog, if any, so it is not left showing over a paused
	 * activity.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (this.activeDialog != null) {
			this.activeDialog.dismiss();
		}
	}

	
	public void onToolTipClick(View view) {

		LayoutInflater inflater = LayoutInflater.from(view.getContext());
		final View tooltipView = inflater.inflate(R.layout.tooltip_layout, null);
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setView(tooltipView);
		// A null listener on the Close button just dismisses the dialog.
		adb.setNeutralButton("Close", null).create();
		AlertDialog ad = adb.create();
		ad.show();
	}

	/**
	 * Needs at least one quiz without the not-allowed-download marker. It then marks publish as
	 * pending, checks the network and either opens PublishActivity with the selected name or asks
	 * for a login.
	 */
	public void publishQuiz(View view) {
		Intent intent;

		int counter = 0;
		File directory = this.getBaseContext().getFilesDir();
		File[] listOfFiles = directory.listFiles();

		for (File f : listOfFiles) {
			String fileName = f.getName();
			String noDownload = getResources().getString(
					R.string.Text_NotAllowedDownload);
			Pattern downloadPattern = Pattern.compile(Pattern.quote(noDownload),
					Pattern.CASE_INSENSITIVE);
			Matcher downloadMatcher = downloadPattern.matcher(fileName);
			if (!downloadMatcher.find()) {
				counter++;
			}
		}

		if (counter == 0) {
			showMessage("You currently have no Quizzes on your device available for Publishing as an App", view.getContext());
			ratingBar.setVisibility(View.INVISIBLE);
		} else {

			// Set before the network and login checks so goToAccountOrPrivate can resume the
			// publish after login; an action tried before and not finished is no longer pending.
			clearPendingActions();
			pendingPublish = true;

			if (!isNetworkAvailable()) {
				Toast.makeText(
						this.getBaseContext(),
						this.getString(R.string.Toast_Text_InternetConnectionAlert),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (FirstActivity.isAccountActive()) {
				intent = new Intent(this, PublishActivity.class);
				intent.putExtra("QUIZ_TITLE", quizFileName);
				startActivity(intent);
				this.finish();

			} else {
				// After a successful login, goToAccountOrPrivate sees pendingPublish and opens the
				// publish screen.
				showLoginDialog(this);
			}
		}

	}

	/**
	 * Passes the selected file name and the log choice to RunQuizActivity.
	 */
	public void runQuiz(View view) {
		Intent intent = new Intent(this, RunQuizActivity.class);

		// The box's listener clears quizLogEnabled when it is unchecked; it is also cleared while
		// the checkbox is hidden.
		if (quizLogCheckBox.getVisibility() == View.VISIBLE) {
			if (quizLogCheckBox.isChecked()) {
				quizLogEnabled = true;
			}
		} else {
			quizLogEnabled = false;
		}

		if (quizLogEnabled) {
			intent.putExtra("ENABLE_QUIZ_LOG", true);
		} else {
			intent.putExtra("ENABLE_QUIZ_LOG", false);
		}

		// The extra is set before the null check, but the activity starts only when a quiz is
		// selected; otherwise a toast is shown.
		intent.putExtra("QUIZ_FILE_NAME", quizFileName);

		if (quizFileName == null) {
			Toast.makeText(
					this.getBaseContext(),
					"You do not have any Quiz to run. Please click on setting icon to create a new Quiz",
					Toast.LENGTH_LONG).show();
		} else {
			this.startActivity(intent);
		}
	}

	/**
	 * Same flow as publishQuiz. It also refuses a quiz whose name contains the not-allowed-upload
	 * marker.
	 */
	public void shareQuiz(View view) {
		int counter = 0;
		File directory = this.getBaseContext().getFilesDir();
		File[] listOfFiles = directory.listFiles();

		for (File f : listOfFiles) {
			String fileName = f.getName();
			String noDownload = getResources().getString(
					R.string.Text_NotAllowedDownload);
			Pattern downloadPattern = Pattern.compile(Pattern.quote(noDownload),
					Pattern.CASE_INSENSITIVE);
			Matcher downloadMatcher = downloadPattern.matcher(fileName);
			if (!downloadMatcher.find()) {
				counter++;
			}
		}

		if (counter == 0) {
			showMessage("You currently have no Quizzes on your device", view.getContext());
			ratingBar.setVisibility(View.INVISIBLE);
		} else {
			String notAllowedUpload = getResources().getString(
					R.string.Text_NotAllowedUpload);
			Pattern uploadPattern = Pattern.compile(
					Pattern.quote(notAllowedUpload), Pattern.CASE_INSENSITIVE);
			Matcher uploadMatcher = uploadPattern.matcher(quizFileName);

			// Returns before clearPendingActions, so an action left pending earlier stays pending.
			if (uploadMatcher.find()) {
				showAlert("Quiz already uploaded to the Quiz Library cannot be shared privately. You can edit the quiz and share by some other name");
				return;
			}

			clearPendingActions();
			pendingShare = true;

			if (!isNetworkAvailable()) {
				Toast.makeText(
						this.getBaseContext(),
						this.getString(R.string.Toast_Text_InternetConnectionAlert),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (FirstActivity.isAccountActive()) {
				Intent intent = new Intent(this, ShareActivity.class);
				intent.putExtra("QUIZ_TITLE", quizFileName);
				startActivity(intent);
				this.finish();

			} else {
				showLoginDialog(this);
			}
		}
	}

	/**
	 * Opens the rating dialog only when there is a connection and no rating is stored for this
	 * quiz key. Offline, it shows an alert instead.
	 */
	public void submitRating(View view) {

		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();
		if (isConnected) {

			// buildQuizKey needs the marker in quizFileName; refreshQuizList shows the submit
			// button only for quizzes whose names contain it.
			String quizKey = buildQuizKey(quizFileName);
			// Mode 0 is MODE_PRIVATE, the same file and mode that refreshQuizList opens.
			ratedQuizzesPreferences = getSharedPreferences(
					"ratedQuizzesPrefs", 0);
			String quizRating = ratedQuizzesPreferences.getString(quizKey, "");
			if (quizRating.length() == 0) {
				showRatingDialog();
			} else {
				Toast.makeText(
						this.getBaseContext(),
						this.getString(R.string.Toast_Text_QuizAlreadyRated),
						Toast.LENGTH_LONG).show();
			}
		} else {
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setMessage(this
					.getString(R.string.AlertDialog_Message_InternetConnection));
			// BUTTON3 is the neutral button constant.
			alert.setButton(DialogInterface.BUTTON3, getResources().getString(
					R.string.Button_Text_Okay), new SettingDismissListener(this));

			alert.show();
		}

	}

	/**
	 * Shows a reminder about the expected template; its Okay button hands over to
	 * FileChooserClickListener. Any exception while building the dialog becomes a toast with the
	 * exception text.
	 */
	public void uploadFromExcel(View view) {
		AlertDialog alert;

		try {
			alert = new AlertDialog.Builder(this).create();
			alert.setMessage("Please make sure you are uploading the filled up excel template provided by us. To get the excel template, click on 'Email excel template' on Quiz Settings screen.");
			alert.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(
					R.string.Button_Text_Okay),
					new FileChooserClickListener(this));
			alert.show();

		} catch (Exception ex) {
			Toast.makeText(
					this.getBaseContext(),
					"Not able to open the file chooser on your phone. Please contact us for help: "
							+ ex.toString(), Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Same counting and pending-flag flow as publishQuiz. On success it starts the upload in place
	 * through beginQuizUpload, without finishing this activity.
	 */
	public void uploadQuiz(View view) {

		int counter = 0;
		File directory = this.getBaseContext().getFilesDir();
		File[] listOfFiles = directory.listFiles();

		for (File f : listOfFiles) {
			String fileName = f.getName();
			String noDownload = getResources().getString(
					R.string.Text_NotAllowedDownload);
			Pattern downloadPattern = Pattern.compile(Pattern.quote(noDownload),
					Pattern.CASE_INSENSITIVE);
			Matcher downloadMatcher = downloadPattern.matcher(fileName);
			if (!downloadMatcher.find()) {
				counter++;
			}
		}

		if (counter == 0) {
			showMessage("You currently have no Quizzes on your device available for upload to Public Library", view.getContext());
			ratingBar.setVisibility(View.INVISIBLE);
		} else {
			clearPendingActions();
			this.pendingUpload = true;
			if (!isNetworkAvailable()) {
				Toast.makeText(
						this.getBaseContext(),
						this.getString(R.string.Toast_Text_InternetConnectionAlert),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (FirstActivity.isAccountActive()) {
				beginQuizUpload(this, quizFileName, getResources().getString(R.string.Text_Public));
			} else {
				showLoginDialog(this);
			}
		}
	}

}
