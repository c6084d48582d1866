package com.brivavia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateQuizActivity extends BaseActivity {

	/**
	 * Title of the quiz being created or edited, including any upload-only or shared-only marker.
	 * It is static, so it outlives this activity and can be read through getQuizTitle. It is also
	 * the file-name suffix that saveNumQuestions and savePassScore write to.
	 */
	private static String quizTitle;
	/**
	 * Null means the form is valid. Validation in loadQuestionEntryForm and the renameQuiz,
	 * saveNumQuestions and savePassScore helpers store a message here, and any non-null value
	 * shows the error dialog instead of moving on.
	 */
	private String pendingError;
	private EditText quizTitleInput;
	private EditText numQuestionsInput;
	private EditText numQuestionsBankInput;
	private EditText passScoreInput;
	private CheckBox reviewModeCheckBox;
	private CheckBox shuffleQuestionsCheckBox;
	private CheckBox shuffleAnswerOptionsCheckBox;
	private CheckBox timerCheckBox;
	
	EditText timeLimitInput;
	/**
	 * Parsed contents of the quiz file read by loadExistingQuiz. The save helpers change keys in
	 * this object and then write the whole object back to the file.
	 */
	public static JSONObject quizData;
	/**
	 * True only after loadExistingQuiz finds a quiz file name without the download-only marker. It
	 * chooses between the duplicate-name check for new quizzes and the rename/save path for
	 * existing ones, and it changes which image extras are sent.
	 */
	public static boolean editingExistingQuiz = false;
	/**
	 * Set when the loaded file name contains the upload-only marker, so the marker is appended
	 * again to the title and file name on save. sharedOnlyQuiz does the same for the shared
	 * marker.
	 */
	public static boolean uploadOnlyQuiz = false;
	public static boolean sharedOnlyQuiz = false;
	
	private TextView quizLogoView;
	private TextView backgroundImageView;

	TextView advancedOptionsTextView;
	String quizFileName;
	LinearLayout advancedOptionsLayout;
	
	private TextView advancedOptionsMoreTextView;
	/**
	 * Values read from the file at load time. The save helpers compare the form against them and
	 * skip writing when nothing changed.
	 */
	private int originalNumQuestions;
	private int originalNumQuestionsBank;
	private int originalPassScore;
	private String selectedImagePath;
	
	/**
	 * Title as the user sees it, with the upload-only or shared-only marker removed. renameQuiz
	 * compares the input against it to detect a rename.
	 */
	private static String loadedQuizTitle;
	
	private TextView backgroundImageLabel;
	private TextView quizLogoLabel;

	/**
	 * Decided in onCreate before loadExistingQuiz runs, because loadExistingQuiz reads it to
	 * decide whether to restore review mode and the timer.
	 */
	private boolean isPremiumMember = false;
	
	/**
	 * Premium path: unlocks review mode, the timer and both image slots, and recolours the image
	 * labels. The timer starts unchecked here, and loadExistingQuiz may check it again afterwards.
	 */
	private void enableInputs(){
		
		reviewModeCheckBox.setEnabled(true);
		timerCheckBox.setEnabled(true);
		timerCheckBox.setChecked(false);
		timeLimitInput.setEnabled(true);
		quizLogoLabel.setBackgroundColor(Color.parseColor("#92CCA6"));
		quizLogoView.setClickable(true);
		quizLogoView.setTextColor(Color.parseColor("#481FED"));
		backgroundImageLabel.setBackgroundColor(Color.parseColor("#92CCA6"));
		backgroundImageView.setClickable(true);
		backgroundImageView.setTextColor(Color.parseColor("#481FED"));
		// The timer's check-change listener is attached only on the premium path, so free and
		// signed-out users get no listener.
		timerCheckBox.setOnCheckedChangeListener(new EnableTextOnCheckListener(CreateQuizActivity.this));
	}
	
	public static String getQuizTitle() {
		return quizTitle;
	}
	public static JSONObject getQuizData(){
		return quizData;
	}
	public static boolean isEditingExistingQuiz(){
		return editingExistingQuiz;
	}

	/**
	 * Free or signed-out path: locks the same controls and paints the image labels and texts with
	 * one fixed colour. setClickable(false) stops the image slots from reacting to clicks.
	 */
	private void disableInputs(){
		
		reviewModeCheckBox.setEnabled(false);
		timerCheckBox.setEnabled(false);
		timerCheckBox.setChecked(false);
		timeLimitInput.setEnabled(false);
		quizLogoLabel.setBackgroundColor(Color.parseColor("#d3d3d3"));
		quizLogoView.setClickable(false);
		quizLogoView.setTextColor(Color.parseColor("#d3d3d3"));
		backgroundImageLabel.setBackgroundColor(Color.parseColor("#d3d3d3"));
		backgroundImageView.setClickable(false);
		backgroundImageView.setTextColor(Color.parseColor("#d3d3d3"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Set up the custom title bar
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Window features must be requested before content is added, so the custom title is
		// requested first and its layout is installed only when the feature was granted.
		super.setContentView(R.layout.activity_create_quiz);
		if(customTitleSupported)
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		TextView txtTitleBar = (TextView) this.findViewById(R.id.titletextView);
		txtTitleBar.setText(getString(R.string.title_activity_create_quiz));
		RelativeLayout relativeLayoutTitleBar=(RelativeLayout)this.findViewById(R.id.titlebarRelativeLayout);
		relativeLayoutTitleBar.setBackgroundColor(Color.parseColor("#11B7B7"));
		
		initMenu();
		
		quizTitleInput = (EditText) this.findViewById(R.id.QuizTitle);
		numQuestionsInput = (EditText) this.findViewById(R.id.NumQuestionsQuiz);
		numQuestionsBankInput = (EditText) this.findViewById(R.id.NumQuestionsQuizBank);
		passScoreInput = (EditText) this.findViewById(R.id.PassScore);
		reviewModeCheckBox = (CheckBox) this.findViewById(R.id.checkBoxReviewMode);
		shuffleQuestionsCheckBox = (CheckBox) this.findViewById(R.id.checkBoxShuffleQuestions);
		shuffleAnswerOptionsCheckBox = (CheckBox) this.findViewById(R.id.checkBoxShuffleAnswerOptions);
		timerCheckBox = (CheckBox) this.findViewById(R.id.checkBoxTimer);
		timeLimitInput = (EditText) this.findViewById(R.id.editTextTimeLimit);
		advancedOptionsTextView = (TextView)  this.findViewById(R.id.textViewAdvancedOptions);
		advancedOptionsMoreTextView = (TextView)  this.findViewById(R.id.textViewAdvancedOptionsMore);
		advancedOptionsLayout = (LinearLayout) this.findViewById(R.id.linearLayoutAdvancedOptions);
		backgroundImageLabel = (TextView) this.findViewById(R.id.backgroundImageTextView);
		quizLogoLabel = (TextView) this.findViewById(R.id.quizLogoTextView);
		backgroundImageView = (TextView)  this.findViewById(R.id.backgroundImage);
		quizLogoView = (TextView)  this.findViewById(R.id.quizLogo);
		// Advanced options start hidden, and the two text views toggle them through their
		// listeners.
		advancedOptionsLayout.setVisibility(View.INVISIBLE);
		advancedOptionsTextView.setOnClickListener(new AdvancedOptionsToggleListener(CreateQuizActivity.this));
		advancedOptionsMoreTextView.setOnClickListener(new AdvancedOptionsToggleAltListener(CreateQuizActivity.this));

		// No account and a free membership both leave the premium inputs locked; any other
		// membership string unlocks them.
		if(FirstActivity.getCurrentAccount() == null){
			disableInputs();
		}
		else if(FirstActivity.getCurrentAccount().getMembership().equals(getResources().getString(R.string.Text_Membership_Free))){
			disableInputs();
		}
		else {
			enableInputs();
			isPremiumMember = true;
		}
		
		// Runs last so that every view field is bound and isPremiumMember is already decided.
		loadExistingQuiz();
	}
	
    /**
     * Queries the media provider for the DATA column and returns its value from the first row.
     * onActivityResult treats a null result as no usable image.
     */
    public String getFilePathFromUri(Uri uri){
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.ImageColumns.DATA},null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
     }
    
    /**
     * Sizes the logo slot to half the screen width and keeps the image's aspect ratio. For a
     * 1080-pixel screen and a 300x200 image, the view becomes 540 wide and 540*200/300 = 360 high.
     * The drawable becomes the view's background, and the placeholder text is cleared so
     * loadFilePicker treats the slot as filled.
     */
    @SuppressLint("NewApi") public void setQuizLogo(Drawable drawable, int width, int height){
    	
		int viewWidth=(int) (getScreenWidth()*0.5); 
		ViewGroup.LayoutParams params = quizLogoView.getLayoutParams();
		params.width = viewWidth;
		
		// A zero width or height would divide by zero, so the slot falls back to a square.
		if (width==0 || height==0) {
			params.height = viewWidth;
		} 
		else {
			// Multiplication comes before the integer division, so only the final result is
			// truncated: 540*199/300 gives 358.
			params.height = viewWidth*height/width;
		}
		
		quizLogoView.setLayoutParams(params);
		
		int sdkVersion = Build.VERSION.SDK_INT;
		// setBackground exists only from Jelly Bean on, so older releases use
		// setBackgroundDrawable.
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {  
		    quizLogoView.setBackgroundDrawable(drawable);
		} else {
		    quizLogoView.setBackground(drawable);
		}
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {  
			quizLogoView.setBackgroundDrawable(drawable);
		}
		
		quizLogoView.setText("");
    }
    
    /**
     * Copies the template bundled in the app's assets into the public Downloads folder in
     * 1024-byte chunks, replacing any file with the same name. Any exception, such as a missing
     * asset or no write access, shows the error message instead. emailExcelTemplate passes false
     * to suppress the success message.
     */
    public void downloadExcelTemplate(boolean isShowSuccessMsg){
        
    	AssetManager assetManager = getResources().getAssets();
    	    	
        try {
        	
        	InputStream in = assetManager.open("quiz_upload_template.xls");
			File outFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "quiz_upload_template.xls");
	        OutputStream out;
			out = new FileOutputStream(outFile);
			
	        byte[] buffer = new byte[1024];
	        int read;
	        while((read = in.read(buffer)) != -1){
	          out.write(buffer, 0, read);
	        }
	        in.close();
	        out.flush();
	        out.close();

	        if (isShowSuccessMsg) showMessage("File 'quiz_upload_template.xls' successfully downloaded to the device.", this);
        }
        catch (Exception e){
        	showMessage("Error in getting excel template. Please contact us for the same and we will email you the excel template", this);
        }
    }
    
    /**
     * Same sizing and background rule as setQuizLogo, applied to the background slot.
     * loadExistingQuiz uses it to show a stored background.
     */
    @SuppressLint("NewApi") public void setBackgroundImage(Drawable drawable, int width, int height){
    	
		int viewWidth=(int) (getScreenWidth()*0.5); 
		ViewGroup.LayoutParams params = backgroundImageView.getLayoutParams();
		params.width = viewWidth;
		
		if (width==0 || height==0) {
			params.height = viewWidth;
		} 
		else {
			params.height = viewWidth*height/width;
		}
		
		backgroundImageView.setLayoutParams(params);
		
		int sdkVersion = Build.VERSION.SDK_INT;
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {  
		    backgroundImageView.setBackgroundDrawable(drawable);
		} else {
		    backgroundImageView.setBackground(drawable);
		}
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {  
			backgroundImageView.setBackgroundDrawable(drawable);
		}
		
		backgroundImageView.setText("");
    }
 
    /**
     * Same sizing and background logic, applied to whichever slot loadFilePicker stored in
     * currentImageView. This lets onActivityResult serve both the logo and the background with one
     * method.
     */
    @SuppressLint("NewApi") public void setSelectedImage(Drawable drawable, int width, int height){
    	
		int viewWidth=(int) (getScreenWidth()*0.5); 
		ViewGroup.LayoutParams params = currentImageView.getLayoutParams();
		params.width = viewWidth;
		
		if (width==0 || height==0) {
			params.height = viewWidth;
		} 
		else {
			params.height = viewWidth*height/width;
		}
		
		currentImageView.setLayoutParams(params);
		
		int sdkVersion = Build.VERSION.SDK_INT;
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {  
		    currentImageView.setBackgroundDrawable(drawable);
		} else {
		    currentImageView.setBackground(drawable);
		}
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {  
			currentImageView.setBackgroundDrawable(drawable);
		}
		
		currentImageView.setText("");
    }
    
    /**
     * Confirmation for the layout's exit control; nothing is written here, and the listeners
     * decide what follows.
     */
    public void exitCreateQuizForm(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("To save any changes to new/existing quiz you are creating/editing, you will need to press 'Continue' button. Or else changes will not be saved. Do you want to continue without saving?");
        builder.setPositiveButton(getResources().getString(R.string.Button_Text_Okay), new ExitCreateQuizListener(CreateQuizActivity.this));
        builder.setNegativeButton(getResources().getString(R.string.Button_Text_Cancel), new ErrorDismissListener(CreateQuizActivity.this));
        builder.create().show();
    }  	
    
    public void getExcelTemplateFile(View view){

    	// Both buttons share one listener instance, which receives the clicked button's identifier
    	// to tell download from email.
    	DialogInterface.OnClickListener dialogClickListener = new ConfirmExitClickListener(CreateQuizActivity.this);

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("Get Excel Template").setPositiveButton("Download to Device", dialogClickListener)
    	    .setNegativeButton("Get by Email", dialogClickListener).show();
    }
    
    /**
     * A slot showing placeholder text holds no image, so the source picker opens directly. Empty
     * text means an image is set, so the user is first asked to change or delete it. The clicked
     * view is kept for setSelectedImage and resetImageView.
     */
    public void loadFilePicker(View view){
    	currentImageView= (TextView)view;
		if(currentImageView.getText().toString().length()>0) {
	    	showImagePickerDialog();
		} else {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Image picker");
			builder.setPositiveButton("Change image", new ConfirmModeClickListener(CreateQuizActivity.this));
			builder.setNegativeButton("Delete image", new CancelModeClickListener(CreateQuizActivity.this));
			builder.create().show();
			
		}
    }

    /**
     * For each slot, the changed and removed flags decide which image extras are sent when
     * editing. The picking flags record which slot the picker was opened for.
     */
    boolean backgroundImageChanged=false;
    boolean backgroundImageRemoved=false;

    boolean quizLogoChanged=false;
    boolean quizLogoRemoved=false;
    boolean pickingQuizLogo=false;
    private boolean pickingBackground=false;
    
    
    /**
     * The slot flags are set before delegating, so that onActivityResult, which runs later, knows
     * the picked image belongs to the background.
     */
    public void loadFilePickerBackground(View view){
    	pickingQuizLogo=false;
    	pickingBackground=true;
    	loadFilePicker(view);
    	
    }
    
    /**
     * Same as the background variant, but marks the logo slot as the target of the picker.
     */
    public void loadFilePickerLogo(View view){
        pickingQuizLogo=true;
        pickingBackground=false;
        loadFilePicker(view);
    	
    }	
    
    /**
     * Defaults for blank fields: question count 1, bank size equal to the question count, pass
     * score 0. Each later failing check overwrites pendingError, so the last one wins. Example:
     * 10 questions, bank 5, pass score 12 shows the pass-score message, not the bank message.
     */
    public void loadQuestionEntryForm(View view){
        //Make sure all inputs have actual values and they are set properly
        pendingError = null;
        // Created up front but shown only if pendingError is still set at the end.
        AlertDialog inputErrorDialog = new AlertDialog.Builder(this).create();
        int numQuestions = 0 ;
        int numQuestionsBank = 0;
        int numPassScore = 0;
        // A blank title skips every numeric check and reports the title error instead.
        if(quizTitleInput.getText().toString().trim().length() > 0){
	        if( numQuestionsInput.getText().toString().trim().length() == 0 ) numQuestions = 1;
	        else numQuestions = Integer.parseInt( numQuestionsInput.getText().toString() );
	        if( numQuestionsBankInput.getText().toString().trim().length() == 0 ) numQuestionsBank = numQuestions;
	        else numQuestionsBank = Integer.parseInt( numQuestionsBankInput.getText().toString() );
	        if( passScoreInput.getText().toString().trim().length() > 0 ) numPassScore = Integer.parseInt( passScoreInput.getText().toString() );
	        // Example: 5 questions, a bank of 3 and a pass score of 2 reports only the bank error;
	        // a bank left blank copies the question count and never triggers it.
	        if(numQuestionsBank < numQuestions) pendingError = getResources().getString(R.string.ErrMsg_Text_BankCannotHaveLess);
	        if(numPassScore > numQuestions) pendingError = getResources().getString(R.string.ErrMsg_Text_PassScoreNotMoreThanQuestion);
	        if(numQuestions == 0) pendingError = getResources().getString(R.string.ErrMsg_Text_NumQuestionCantZero);
	        // The timer is checked only while its box is enabled, which happens only on the
	        // premium path. An empty limit or a limit of 0 is refused.
	        if(timerCheckBox.isEnabled() && timerCheckBox.isChecked()
	        		&& (timeLimitInput.getText().toString().length()==0 || Integer.parseInt( timeLimitInput.getText().toString() ) == 0))
	        	pendingError = getString(R.string.ErrMsg_Text_TimerZero);
        }
        else{
        	pendingError = getResources().getString(R.string.ErrMsg_Text_QuizTitleNumQuesBlank);
        }
     
        
        // Title blocklist: each forbidden text is matched literally through Pattern.quote,
        // case-insensitively, anywhere in the title. A match only shows a toast, with no error
        // dialog, save or navigation, even when other checks already failed. The upload and shared
        // markers are appended to file names elsewhere, and openFileOutput rejects names
        // containing a slash.
        String quizTitleText=quizTitleInput.getText().toString().trim();		 
		if(Pattern.compile(Pattern.quote(getString(R.string.Text_NotAllowedUpload)), Pattern.CASE_INSENSITIVE).matcher(quizTitleText).find()){
            Toast.makeText(getBaseContext(), getString(R.string.Toast_Text_TextNotAllowed), Toast.LENGTH_LONG).show();	            			            

		} else if(Pattern.compile(Pattern.quote(getString(R.string.Text_NotAllowedShared)), Pattern.CASE_INSENSITIVE).matcher(quizTitleText).find()){
	            Toast.makeText(getBaseContext(), getString(R.string.Toast_Text_TextNotAllowed), Toast.LENGTH_LONG).show();	            			            

		} else if(Pattern.compile(Pattern.quote(getString(R.string.Text_NotAllowedDownload)), Pattern.CASE_INSENSITIVE).matcher(quizTitleText).find()){
	            Toast.makeText(getBaseContext(), getString(R.string.Toast_Text_TextNotAllowed), Toast.LENGTH_LONG).show();	            			            

		} else if(Pattern.compile(Pattern.quote(getString(R.string.Text_QuizKeySeparator)), Pattern.CASE_INSENSITIVE).matcher(quizTitleText).find()){
	            Toast.makeText(getBaseContext(), getString(R.string.Toast_Text_TextNotAllowed), Toast.LENGTH_LONG).show();	            			            

		} else if(Pattern.compile(Pattern.quote("com.evlaren.brivavia"), Pattern.CASE_INSENSITIVE).matcher(quizTitleText).find()){
	            Toast.makeText(getBaseContext(), getString(R.string.Toast_Text_TextNotAllowed), Toast.LENGTH_LONG).show();	            			            

		} else if(Pattern.compile(Pattern.quote("/"), Pattern.CASE_INSENSITIVE).matcher(quizTitleText).find()){
            Toast.makeText(getBaseContext(), getString(R.string.Toast_Text_TextNotAllowed), Toast.LENGTH_LONG).show();	            			            
		} else {
	        // Renaming and saving happen only when validation passed, and before the error dialog.
	        // They set pendingError themselves if they fail, which then stops navigation below.
	        if(pendingError == null && editingExistingQuiz) { 
	        	//Rename quiz if necessary
	        	renameQuiz();
	        	//Update the total questions and pass score
	        	saveNumQuestions();
	        	savePassScore();
	        }
	        	
	        //Make sure quiz with same name doesnt exist
	        if(quizTitleInput.getText().toString().trim().length() > 0 && !editingExistingQuiz){
	        	// A new title is refused if a plain, upload-only or shared-only file already uses
	        	// it, so no two variants share a title.
	        	File quizFile=getBaseContext().getFileStreamPath(getString(R.string.app_name)+"_"+quizTitleInput.getText().toString().trim());
	        	File uploadOnlyFile=getBaseContext().getFileStreamPath(getString(R.string.app_name)+"_"+quizTitleInput.getText().toString().trim()+getResources().getString(R.string.Text_NotAllowedUpload));
	        	File sharedOnlyFile=getBaseContext().getFileStreamPath(getString(R.string.app_name)+"_"+quizTitleInput.getText().toString().trim()+getResources().getString(R.string.Text_NotAllowedShared));
	        	if( quizFile.exists() || uploadOnlyFile.exists() || sharedOnlyFile.exists() ){
	        		pendingError = getResources().getString(R.string.ErrMsg_Text_QuizAlreadyExisting);
	        	}
	        }
	        
	        //Show errors (if any), or proceed
	        if(pendingError != null){
	            inputErrorDialog.setTitle(getResources().getString(R.string.AlertDialog_Title_InputError) );
	            inputErrorDialog.setMessage(pendingError);
	            inputErrorDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.Button_Text_Okay), new WarningDismissListener(CreateQuizActivity.this) );
	            inputErrorDialog.show();
	        }
	        else {
				// The marker is put back on the title, so later code sees the same name as the
				// file.
				quizTitle = quizTitleInput.getText().toString();
				if (uploadOnlyQuiz)
					quizTitle = quizTitle+getResources().getString(R.string.Text_NotAllowedUpload);
				else if(sharedOnlyQuiz)
					quizTitle = quizTitle+getResources().getString(R.string.Text_NotAllowedShared);
				
	            // Extras carry the validated numbers and the check-box states. The time limit is
	            // passed as raw text, even when the timer box is unchecked.
	            Intent intent = new Intent(CreateQuizActivity.this, EnterQuestionActivity.class);
	            intent.putExtra("com.evlaren.CreateQuizActivity.TOTAL_QUIZ_QUESTIONS", numQuestions);
	            intent.putExtra("com.evlaren.CreateQuizActivity.TOTAL_QUIZ_QUESTIONS_BANK", numQuestionsBank);
	            intent.putExtra("com.evlaren.CreateQuizActivity.QUIZ_TITLE", numPassScore);
	            intent.putExtra("REVIEW_MODE_ENABLED", reviewModeCheckBox.isChecked() );
	            intent.putExtra("QUIZ_TIME_LIMIT", timeLimitInput.getText().toString() );
	            intent.putExtra("SHUFFLE_QUESTIONS_ENABLED", shuffleQuestionsCheckBox.isChecked() );
	            intent.putExtra("SHUFFLE_ANSWER_OPTIONS_ENABLED", shuffleAnswerOptionsCheckBox.isChecked() );
	            // Tells the next screen whether the question count was typed in or defaulted to 1.
	            if( numQuestionsInput.getText().toString().trim().length() == 0  ) intent.putExtra("NUM_QUESTIONS_SELECTED", false);
	            else intent.putExtra("NUM_QUESTIONS_SELECTED", true);
	      
	            try {

	            	// New quiz: each slot's background is encoded, or an empty string is sent when
	            	// the slot has none.
	            	if(!editingExistingQuiz){
			            Drawable logoDrawable = quizLogoView.getBackground();
			            Drawable backgroundDrawable = backgroundImageView.getBackground();
		            	if (logoDrawable!=null) 
				            intent.putExtra("QUIZ_LOGO", drawableToBase64(logoDrawable));
		            	else intent.putExtra("QUIZ_LOGO", "");
		            	if (backgroundDrawable!=null)
		            		intent.putExtra("BACKGROUND_IMAGE", drawableToBase64(backgroundDrawable));
		            	else intent.putExtra("BACKGROUND_IMAGE", "");
	            	}
	            	
		            if(editingExistingQuiz && quizLogoChanged) 
			            intent.putExtra("QUIZ_LOGO", drawableToBase64(quizLogoView.getBackground()));

		            if(editingExistingQuiz && quizLogoRemoved) 
			            intent.putExtra("QUIZ_LOGO", "");

		            // An unchanged image is sent as the literal text NO CHANGE IN EXISTING QUIZ,
		            // which differs both from an empty string (removed) and from encoded data.
		            if(editingExistingQuiz && !quizLogoRemoved && !quizLogoChanged) 
			            intent.putExtra("QUIZ_LOGO", "NO CHANGE IN EXISTING QUIZ");
	            	
		            if(editingExistingQuiz && backgroundImageChanged) 
			            intent.putExtra("BACKGROUND_IMAGE", drawableToBase64(backgroundImageView.getBackground()));
		            
		            if(editingExistingQuiz && backgroundImageRemoved) 
		            	intent.putExtra("BACKGROUND_IMAGE", "");

		            if(editingExistingQuiz && !backgroundImageRemoved && !backgroundImageChanged) 
			            intent.putExtra("BACKGROUND_IMAGE", "NO CHANGE IN EXISTING QUIZ");
		            
	            }
	            catch (Exception ex){
	            	// If encoding fails, both images are sent as empty strings.
	            	intent.putExtra("QUIZ_LOGO", "");
			        intent.putExtra("BACKGROUND_IMAGE", "");
	            }

	            // finish removes this form from the back stack after the question screen is
	            // started.
	            startActivity(intent);
	            finish();
	
				}
		}
    }
    
    /**
     * The static editing flags are cleared first, because static fields keep their values from an
     * earlier use of this screen; a new quiz then leaves all three false.
     */
    public void loadExistingQuiz(){
        //If edit quiz, populate input fields
        editingExistingQuiz = false;
		sharedOnlyQuiz=false;
		uploadOnlyQuiz =false;
        // quizFileName may already be set on this instance. Otherwise the current selection from
        // SettingHomeActivity is used, and null means a new quiz.
        if (quizFileName == null) {
        	quizFileName = SettingHomeActivity.getCurrentQuizName();
        }
        
        //Quizzes marked as download-only are not loaded for editing
        if (quizFileName != null && !Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedDownload)), Pattern.CASE_INSENSITIVE).matcher(quizFileName).find()) {
            // Set before reading the file, so it stays true even when reading or parsing fails
            // below.
            editingExistingQuiz = true;
            String quizJsonString = "";
            StringBuffer quizText =new StringBuffer("");
            try {

    	        // Lines are concatenated without line breaks before the JSON is parsed.
    	        BufferedReader reader = new BufferedReader(new InputStreamReader(getBaseContext().openFileInput(quizFileName), "UTF-8"));
    	        while ((quizJsonString = reader.readLine()) != null) {
    	            quizText.append(quizJsonString);
    	        }
    	        reader.close();
                
                quizJsonString = new String(quizText);
                quizData = new JSONObject(quizJsonString);
                
                // The title is everything after the first underscore. Example: a file named
                // X_Quiz_One gives Quiz_One.
                quizTitle = quizFileName.substring(quizFileName.indexOf("_")+1);
                
                loadedQuizTitle = quizTitle;
                
		 		// Upload-only is tested first, so a name containing both markers is treated as
		 		// upload-only and only that marker is removed.
		 		if(Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedUpload)), Pattern.CASE_INSENSITIVE).matcher(quizTitle).find()){
		            loadedQuizTitle = quizTitle.replace(getResources().getString(R.string.Text_NotAllowedUpload), "");
					uploadOnlyQuiz=true; 
		            
		 	    } else if(Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedShared)), Pattern.CASE_INSENSITIVE).matcher(quizTitle).find()){
			            loadedQuizTitle = quizTitle.replace(getResources().getString(R.string.Text_NotAllowedShared), "");
			            sharedOnlyQuiz=true; 
		 	    }

                quizTitleInput.setText(loadedQuizTitle);
                numQuestionsInput.setText(quizData.getString("TOTAL_QUIZ_QUESTIONS"));
                originalNumQuestions =  Integer.parseInt( quizData.getString("TOTAL_QUIZ_QUESTIONS") );
                numQuestionsBankInput.setText(quizData.getString("TOTAL_QUIZ_QUESTIONS_BANK"));
		        if(!quizData.isNull("SHUFFLE_QUESTIONS_ENABLED")) shuffleQuestionsCheckBox.setChecked(quizData.getBoolean("SHUFFLE_QUESTIONS_ENABLED"));
		        if(!quizData.isNull("SHUFFLE_ANSWER_OPTIONS_ENABLED")) shuffleAnswerOptionsCheckBox.setChecked(quizData.getBoolean("SHUFFLE_ANSWER_OPTIONS_ENABLED"));		        		        
                // Removing the key listener makes the bank size read-only when editing, and clicks
                // go to the assigned listener instead.
                numQuestionsBankInput.setKeyListener(null);
                numQuestionsBankInput.setOnClickListener(new NextButtonClickListener(CreateQuizActivity.this));
				// Review mode and the timer are restored only for premium accounts, which matches
				// the inputs that onCreate enabled.
				if (isPremiumMember) {		        
					reviewModeCheckBox.setChecked(quizData.getBoolean("REVIEW_MODE_ENABLED"));
		            if(quizData.get("QUIZ_TIME_LIMIT").toString().length()>0) {
		            	timerCheckBox.setChecked(true);
		            	timeLimitInput.setText(quizData.get("QUIZ_TIME_LIMIT").toString());
		            }
				}
                // The originals are recorded so the save helpers can tell whether the user changed
                // these values.
                originalNumQuestionsBank = Integer.parseInt( quizData.getString("TOTAL_QUIZ_QUESTIONS_BANK") );
                passScoreInput.setText(quizData.getString("PASS_SCORE"));
                originalPassScore =  Integer.parseInt( quizData.getString("PASS_SCORE") );
                
                //Logo
                if(!quizData.isNull("QUIZ_LOGO")) {
                    if( quizData.getString("QUIZ_LOGO").length() > 0  ){
                
       	        	Drawable logo = decodeBase64Drawable( quizData.getString("QUIZ_LOGO") );
       	        	setQuizLogo(logo, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
                	}
                }
                
                //Background image
                if(!quizData.isNull("BACKGROUND_IMAGE")) {
                	
                	if( quizData.getString("BACKGROUND_IMAGE").length() > 0  ){
                    
       	        	Drawable backgroundImage = decodeBase64Drawable( quizData.getString("BACKGROUND_IMAGE") );  
       	        	setBackgroundImage(backgroundImage, backgroundImage.getIntrinsicWidth(), backgroundImage.getIntrinsicHeight());
                	}
                }
                
            }
            catch (FileNotFoundException fnfe){
                // Each failure only shows a toast. Fields filled before the failure stay filled,
                // and later fields keep their defaults.
                Toast.makeText(getBaseContext(), getResources().getString(R.string.CatchToast_Text_NotAbleToGetQuizFile)+" : "+ fnfe.toString(), Toast.LENGTH_LONG).show();
            }
            catch (IOException ioe){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.CatchToast_Text_NotAbleToReadFileOnPhone)+" : "+ ioe.toString(), Toast.LENGTH_LONG).show();
            }
            catch (JSONException jsone){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.CatchToast_Text_NotAbleToLoadFile)+" : "+ jsone.toString(), Toast.LENGTH_LONG).show();
            }
            catch (Exception ex){
            	Toast.makeText(getBaseContext(), getResources().getString(R.string.CatchToast_Text_ErrorLoadingQuiz)+" : "+ ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }	

	/**
	 * Offers a gallery source and a device-folder source, each through its own listener.
	 */
	public void showImagePickerDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Image picker");
		builder.setPositiveButton("From Gallery", new ShowMenuClickListener(CreateQuizActivity.this));
		builder.setNegativeButton("From device folders", new RefreshClickListener(CreateQuizActivity.this));
		builder.create().show();
	}
	
	/**
	 * The slot clicked last in loadFilePicker; setSelectedImage and resetImageView act on it.
	 */
	TextView currentImageView;
			
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	   
	   // Request code 1 is the one pickImageFromGallery uses. Other codes and cancelled picks
	   // change nothing.
	   if (resultCode == RESULT_OK) {
	      if (requestCode == 1) {
	         Uri selectedImageUri = data.getData();
	         selectedImagePath=getFilePathFromUri(selectedImageUri);
	         // A cloud or documents source may give no file path, and a file may not decode: the
	         // slot then keeps what it showed.
	         if (selectedImagePath == null) return;
			 File file = new File(selectedImagePath);
	         Bitmap decodedSampleBitmapFromFile=BaseActivity.decodeSampledBitmap(file, 150);
	         if (decodedSampleBitmapFromFile == null) return;
	         
			Drawable image = new BitmapDrawable(getResources(), decodedSampleBitmapFromFile);
            
            // A "changed" flag is set, and a "removed" one from an earlier delete cleared, only when
            // the view still shows text at this point. The pickingQuizLogo value chosen when the
            // picker opened decides which flags.
            if(currentImageView.getText().toString().length()>0)
	            if(pickingQuizLogo) { quizLogoChanged=true; quizLogoRemoved=false; } else { backgroundImageChanged=true; backgroundImageRemoved=false; }
             //Perform the setBackground of the textview in this function
            setSelectedImage (image, decodedSampleBitmapFromFile.getWidth(), decodedSampleBitmapFromFile.getHeight());  
	      }
	   }
  	}
	
	/**
	 * System back asks for confirmation instead of leaving at once, because values on this form
	 * are lost otherwise.
	 */
	@Override
	public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("To save any changes to new/existing quiz you are creating/editing, you will need to press 'Continue' button. Or else changes will not be saved. Do you want to continue without saving?");
        builder.setPositiveButton(getResources().getString(R.string.Button_Text_Okay), new CloseQuizListener(CreateQuizActivity.this));
        builder.setNegativeButton(getResources().getString(R.string.Button_Text_Cancel), new ConfirmDismissListener(CreateQuizActivity.this));
        builder.create().show();
	}	    

	/**
	 * An overload with a View parameter lets the layout bind a back control to it. It shows the
	 * same message with a different pair of listeners.
	 */
	public void onBackPressed(View view){
	 	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("To save any changes to new/existing quiz you are creating/editing, you will need to press 'Continue' button. Or else changes will not be saved. Do you want to continue without saving?");
        builder.setPositiveButton(getResources().getString(R.string.Button_Text_Okay), new LeaveQuizListener(CreateQuizActivity.this));
        builder.setNegativeButton(getResources().getString(R.string.Button_Text_Cancel), new InfoDismissListener(CreateQuizActivity.this));
        builder.create().show();      
	 	
	}	    

	/**
	 * Accepts any image type through the system chooser, and the result returns to
	 * onActivityResult with request code 1.
	 */
	public void pickImageFromGallery() {
		Intent intent = new Intent();
	    intent.setType("image/*");
	    intent.setAction(Intent.ACTION_GET_CONTENT);
	    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 
	      1);
	}
	/**
	 * Opens a file browser on a fixed folder of external storage with a .jpg extension filter, and
	 * hands the chosen file to ImageFileCallback.
	 */
	public void showFolderImagePicker() {
	 	File folder=new File(Environment.getExternalStorageDirectory()+"//DIR//");
        FileBrowserDialog fileBrowser=new FileBrowserDialog(CreateQuizActivity.this, folder);
        fileBrowser.setExtensionFilter(".jpg");
        fileBrowser.addFileSelectedListener(new ImageFileCallback(CreateQuizActivity.this));
        fileBrowser.show();
	}
	
    /**
     * Returns the current slot to the empty state: a 35 dp high box (70 pixels at density 2.0)
     * with no background and the placeholder text, so loadFilePicker opens the source picker
     * directly again.
     */
    public void resetImageView(){
        currentImageView.getLayoutParams().height =(int) TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
        
           currentImageView.setBackgroundDrawable(null);
           currentImageView.setText(getString(R.string.TextView_Text_Image));
    }
	    

    /**
     * Acts only when the typed title differs from the loaded one. The source path uses quizTitle,
     * which still carries any marker from loading.
     */
    public void renameQuiz(){
		try{
			if( !loadedQuizTitle.equals(quizTitleInput.getText().toString())   ){
	        	File dir = getFilesDir();
	        	File sourceFile = new File(dir, getString(R.string.app_name)+"_"+quizTitle);
	        	if(!sourceFile.exists()){
		            Toast.makeText(getBaseContext(), getResources().getString(R.string.Toast_Text_QuizDoesNotExist)+sourceFile.getAbsolutePath(), Toast.LENGTH_LONG).show();				    	
	        	} else {
	        		// The file keeps its marker, the same name the write below uses, so no stale copy is left.
	        		File newFile = getBaseContext().getFileStreamPath(getString(R.string.app_name)+"_"+quizTitleInput.getText().toString()
	        				+ (uploadOnlyQuiz ? getString(R.string.Text_NotAllowedUpload) : sharedOnlyQuiz ? getString(R.string.Text_NotAllowedShared) : ""));
	        		// A title that another quiz already has, in any of its variants, is refused.
	        		String newName = getString(R.string.app_name)+"_"+quizTitleInput.getText().toString();
	        		if (getFileStreamPath(newName).exists() || getFileStreamPath(newName+getString(R.string.Text_NotAllowedUpload)).exists()
	        				|| getFileStreamPath(newName+getString(R.string.Text_NotAllowedShared)).exists()) {
	        			pendingError = getResources().getString(R.string.ErrMsg_Text_QuizAlreadyExisting);
	        			return;
	        		}
	        		// The empty target file is created before renameTo moves the old file onto it,
	        		// and the updated JSON is then written under that same name.
	        		if (!newFile.exists()) newFile.createNewFile();
	        		sourceFile.renameTo(newFile);
	        		// Every occurrence of the old title in quotes followed by a colon is replaced
	        		// as text in the serialised JSON, so object keys named after the old title
	        		// take the new one.
	        		String updatedQuizJsonString = quizData.toString().replace("\""+loadedQuizTitle+"\":", "\""+quizTitleInput.getText().toString()+"\":");
	        		

	                String newFileName = getString(R.string.app_name)+"_"+quizTitleInput.getText().toString();
	        		if(uploadOnlyQuiz)
	        			newFileName=getString(R.string.app_name)+"_"+ quizTitleInput.getText().toString() + getResources().getString(R.string.Text_NotAllowedUpload);
					else if(sharedOnlyQuiz) 
	                	newFileName=getString(R.string.app_name)+"_"+ quizTitleInput.getText().toString() + getResources().getString(R.string.Text_NotAllowedShared);
	        		FileOutputStream fos = openFileOutput( newFileName, Context.MODE_PRIVATE);
	                OutputStreamWriter osw = new OutputStreamWriter(fos);
	                osw.write(updatedQuizJsonString);
	                osw.flush();
	                osw.close();
	                // quizData and quizTitle are refreshed so that saveNumQuestions and
	                // savePassScore, which run right after, write to the renamed file.
	                quizData = new JSONObject(updatedQuizJsonString);
	                Toast.makeText(getBaseContext(), "Quiz name '"+loadedQuizTitle+"`updated to '"+quizTitleInput.getText().toString()+"'", Toast.LENGTH_LONG).show();
			        quizTitle = quizTitleInput.getText().toString();
					if (uploadOnlyQuiz)
						quizTitle = quizTitle+getResources().getString(R.string.Text_NotAllowedUpload);
					else if(sharedOnlyQuiz)
						quizTitle = quizTitle+getResources().getString(R.string.Text_NotAllowedShared);
	        	}

		 	}
		} catch (Exception e){  
			// Any failure in the rename leaves pendingError set, which keeps the user on this
			// form.
			pendingError = getResources().getString(R.string.ErrMsg_Text_ErrorRenamingQuiz);
        }
    }
    
    
    /**
     * Rewrites the whole quiz file only when the count differs from the loaded value. A blank
     * field counts as 1, the default used in validation.
     */
    public void saveNumQuestions(){
        try {
	        int numQuestions = 1;
	        if( numQuestionsInput.getText().toString().trim().length() != 0  ) numQuestions = Integer.parseInt( numQuestionsInput.getText().toString() );
        	if(originalNumQuestions != numQuestions){
            	quizData.put("TOTAL_QUIZ_QUESTIONS", numQuestions );
            	// The file name reuses quizTitle, marker included, so the same file that was
            	// loaded or renamed is overwritten.
            	FileOutputStream fos = openFileOutput(getString(R.string.app_name)+"_"+quizTitle, Context.MODE_PRIVATE);
    		    OutputStreamWriter osw = new OutputStreamWriter(fos);
    		    osw.write(quizData.toString());
    		    osw.flush();
    		    osw.close();
        	}
        } catch (Exception e) {
        	pendingError = getResources().getString(R.string.ErrMsg_Text_ErrorUpdatingNumQuizQues);
        }

    }
    
    /**
     * A blank pass score counts as 0, as in validation. The file is rewritten only when the value
     * differs from the loaded one, and any failure sets pendingError.
     */
    public void savePassScore(){
        try {
	        int passScore = 0;
	        if( passScoreInput.getText().toString().trim().length() != 0  ) passScore = Integer.parseInt( passScoreInput.getText().toString() );
	        if(originalPassScore != passScore){
		            quizData.put("PASS_SCORE", passScore );
		            FileOutputStream fos = openFileOutput(getString(R.string.app_name)+"_"+quizTitle, Context.MODE_PRIVATE);
			        OutputStreamWriter osw = new OutputStreamWriter(fos);
			        osw.write(quizData.toString());
			        osw.flush();
			        osw.close();
	        }
        } catch (Exception e) {
        	pendingError = getResources().getString(R.string.ErrMsg_Text_ErrorUpdatingQuizPassScore);
        }

    }
    
    /**
     * Only shows a reminder; the file chooser is opened by the listener on its button.
     */
    public void uploadFromExcel(View view){
        //Ask the user to confirm the excel template before choosing the file
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("Please make sure you are uploading the filled up excel template provided by us. To get a copy please click on the link on Create Quiz screen");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.Button_Text_Okay), new OpenFileChooserListener(CreateQuizActivity.this) );
            alertDialog.show();
        }
        catch (Exception e){
        	Toast.makeText(getBaseContext(), "Not able to open the file chooser on your phone. Please contact us for help: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }   
  
    
    /**
     * Copies the template to Downloads first without a success message, then attaches that file
     * through a file URI to a chooser for message/rfc822 apps. If the copy fails, its error
     * message is shown but the email intent is still built.
     */
    public void emailExcelTemplate() {
    	
    	downloadExcelTemplate(false);
    	
		
		try {
			
			//Create the intent
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			emailIntent .putExtra(Intent.EXTRA_SUBJECT, "Excel template for Quiz Library app");	
			emailIntent .putExtra(Intent.EXTRA_TEXT, "Excel template for uploading quiz" );
			emailIntent .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"quiz_upload_template.xls")));
		    startActivity(Intent.createChooser(emailIntent,  "Select application" ) );
		} catch(Exception e){
			Toast.makeText(getBaseContext(), "Error sending email: " + e.toString(), Toast.LENGTH_LONG).show();
		}

    }
    
}
