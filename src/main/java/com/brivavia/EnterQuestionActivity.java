/*
 * Lets a user write and edit a quiz's multiple-choice questions one at a time, each with a
 * question, four answers, a correct-answer tick per answer, an explanation and an optional
 * picture. Each question is kept as a JSON object in questionsArray, where slot i holds question
 * i+1. onCreate reads the quiz settings from the launching intent and CreateQuizActivity and, when
 * an existing quiz is edited, loads its JSON and shows question 1. Moving between questions
 * usually validates the form and writes it into questionsArray through saveQuestion before
 * currentQuestion changes, and loadQuestion fills the form back from a slot. saveQuiz stores the
 * question on screen, then saveQuizToFile adjusts the counts and writes the whole quiz as one JSON
 * file in app-private storage.
 */
package com.brivavia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterQuestionActivity extends BaseActivity {
	
    /**
     * Shows "current/bankSize", for example "3/7", and is relabelled by every method that changes
     * the question on screen.
     */
    Button questionMenuButton;

    EditText questionEditText;
	EditText answer1EditText;
	EditText answer2EditText;
	EditText answer3EditText;
	EditText answer4EditText;
	EditText explanationEditText;
	EditText focusedEditText;
	
	TextView questionNumberTextView;
	private Button nextButton;
	private Button previousButton;
	private Button addQuestionButton;
	private Button deleteButton;
	
	CheckBox option1CheckBox;
	CheckBox option2CheckBox;
	CheckBox option3CheckBox;
	CheckBox option4CheckBox;
	private TextView imageTextView;
	
	private String quizTitle;
	private String markedQuizTitle;
	private String timeLimit;

	private boolean shuffleQuestions;
	private boolean shuffleAnswerOptions;
	/**
	 * Read in saveQuizToFile to choose whether TOTAL_QUIZ_QUESTIONS gets totalQuestions or
	 * bankSize.
	 */
	private boolean numQuestionsSelected=false;
	/**
	 * Text handed to decodeBase64Drawable, an empty string for no logo, or the sentinel "NO CHANGE
	 * IN EXISTING QUIZ", which means keep the logo already stored in quizJson; backgroundImage
	 * follows the same three cases.
	 */
	private String quizLogo;
	private String backgroundImage;
	private ImageView logoImageView;
	
	private String imagePath;
	/**
	 * The raw Image string of the question last loaded from questionsArray, so saveQuestion can
	 * put it back without encoding the preview again.
	 */
	private String questionImage;
	/**
	 * True while the question on screen came from questionsArray with an Image key; together with
	 * imageChanged it picks which image string saveQuestion stores.
	 */
	private boolean hasStoredImage=false;
	private boolean reviewModeEnabled;
	private boolean premiumMember=false;

	/**
	 * The whole quiz: settings keys plus the question array under the key quizTitle; for an edited
	 * quiz it is the object returned by CreateQuizActivity.getQuizData.
	 */
	private JSONObject quizJson=new JSONObject();
	/**
	 * 1-based number of the question on screen; subtract one to get its slot in questionsArray.
	 */
	int currentQuestion=1;
	int totalQuestions;

	private int passScore;

	JSONArray questionsArray=new JSONArray();
	/**
	 * Number of question slots in the bank; addQuestion grows it by one and saveQuizToFile shrinks
	 * it to the number actually saved.
	 */
	int bankSize;
	SpannableStringBuilder spannableText;
	boolean imageChanged=false;

	Button formatButton;
	int selectionStart=0;
	int selectionEnd=0;
	String focusedField="0";


	/**
	 * Called from onCreate only when a premium member edits an existing quiz. With the sentinel,
	 * the logo stored under QUIZ_LOGO is shown, or, when that is empty, quizLogo is set to "" so
	 * that saveQuizToFile writes an empty QUIZ_LOGO instead of skipping the key. Any other value
	 * is shown directly, with "" meaning the launcher icon. getString throws JSONException when
	 * the key is absent, which reaches the catch in onCreate.
	 */
	private void loadLogo() throws JSONException {
		if (this.quizLogo.equals("NO CHANGE IN EXISTING QUIZ")) { //In case of editing quiz
		  if (quizJson.getString("QUIZ_LOGO").length()>0) { //If logo previously exists then load it
		    this.logoImageView.setBackgroundDrawable(decodeBase64Drawable(quizJson.getString("QUIZ_LOGO")));
		  }  else {  
			this.quizLogo="";  
		    this.logoImageView.setImageResource(R.drawable.ic_launcher); //If no logo previously exists then load default logo
		  }
		} else {
    	   if (this.quizLogo.equals("")) {
		      this.logoImageView.setImageResource(R.drawable.ic_launcher);
    	   } else {
   		      this.logoImageView.setBackgroundDrawable(decodeBase64Drawable(this.quizLogo));    	   }
		}			
	}

	
	/**
	 * Same three cases as loadLogo for the main layout's background, except that no background at
	 * all means nothing is set, so the layout keeps its own.
	 */
	private void loadBackground() throws JSONException {
		if (this.backgroundImage.equals("NO CHANGE IN EXISTING QUIZ")) { //In case of editing quiz
		  if (quizJson.getString("BACKGROUND_IMAGE").length()>0) { //If background previously exists then load it
		    LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		    mainLayout.setBackgroundDrawable(decodeBase64Drawable(quizJson.getString("BACKGROUND_IMAGE")));
		  }  else {  
			this.backgroundImage="";  //If no background previously exists then do not load anything
		  }
		} else {
     	   if (!this.backgroundImage.equals("")) {
		     LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
   		     mainLayout.setBackgroundDrawable(decodeBase64Drawable(this.backgroundImage));    	   }
		}			
	}

	
	
	
	/**
	 * Looks up the file path behind a content Uri through the MediaStore DATA column and reads it
	 * from the first row. managedQuery hands the cursor to the activity, which manages its
	 * lifecycle, so it is not closed here.
	 */
	public String getPathFromUri(Uri uri) {
	    Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
	    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(index);
	}
		

	@SuppressLint("NewApi")	
	public void showImagePreview(Drawable imageDrawable, int intrinsicWidth, int intrinsicHeight) {
		int widthScreen=getScreenWidth();
	    int widthImg = (int)(widthScreen*0.6);
	    
	    imageTextView=(TextView)findViewById(R.id.textViewImage);
	    
		ViewGroup.LayoutParams params = imageTextView.getLayoutParams();
	    params.width = widthImg;
	    if (intrinsicWidth==0 || intrinsicHeight==0) {
	      params.height =  widthImg;
	    } else {
	      params.height = widthImg * intrinsicHeight / intrinsicWidth;
	    }
	      
	    imageTextView.setLayoutParams(params);
	    
        // View.setBackground exists only from API 16 (Jelly Bean), so older versions use
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	       imageTextView.setBackgroundDrawable(imageDrawable);
         } 
         else {
	       imageTextView.setBackground(imageDrawable);
         }
        
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
 	       imageTextView.setBackgroundDrawable(imageDrawable);
        } 
		 
	    // An empty text is the marker that a picture is showing: saveQuestion and loadFilePicker
	    // both test the text length to tell a picture from the placeholder.
	    imageTextView.setText("");
	}

	
	public void addQuestion(View view) {
		
		// Only one unsaved slot may be pending, and only while it is on screen, where it is
		// validated and saved below. With bankSize 5 and 3 saved questions, 3+1<5 blocks the add
		// until question 4 is saved.
		if ((questionsArray.length()+1)<bankSize || (questionsArray.length()<bankSize && currentQuestion<bankSize)) {	
			Toast.makeText(getBaseContext(), "Please fill the next questions before adding a new one to the bank", Toast.LENGTH_LONG).show();
		} else {
			
		// When currentQuestion is within the saved range, the form is neither validated nor saved
		// here.
		if (currentQuestion>questionsArray.length()) {       //Validate only if currentQuestion is beyond the set of questions already saved
	      if (!this.validateForm()) {
		    Toast.makeText(getBaseContext(), getString(R.string.Text_Errmsg_CompleteCurrentQuestion), Toast.LENGTH_LONG).show();
		    return;  //Don't let the user proceed if the form validation fails
	      } else {
			//create a new JSON object at the currentQuestion index
	        this.saveQuestion(currentQuestion);
		  }
		}
		
		// The new slot is appended at the end of the bank and shown at once. For example, with 6
		// questions all saved and bankSize 6, bankSize becomes 7, currentQuestion 7 and the menu
		// reads "7/7".
		bankSize++;
		currentQuestion=bankSize;
		
		//Setup the form fields so as to display a fresh question
		questionEditText.setText("");
		questionEditText.requestFocus();
		questionNumberTextView.setText("Q "+currentQuestion);
		this.questionMenuButton.setText(currentQuestion+"/"+bankSize);
		answer1EditText.setText("");
		answer2EditText.setText("");
		answer3EditText.setText("");
		answer4EditText.setText("");
		explanationEditText.setText("");
		option1CheckBox.setChecked(false);
		option2CheckBox.setChecked(false);
		option3CheckBox.setChecked(false);
		option4CheckBox.setChecked(false);
		// The new question is the last one, so only Previous makes sense.
		nextButton.setVisibility(View.GONE);
		previousButton.setVisibility(View.VISIBLE);
		// Clearing the image state keeps saveQuestion from reusing the previous question's picture
		// for the new slot.
		this.resetImagePreview();
		this.hasStoredImage=false;

		}
	}
	
	
	/**
	 * Builds a new question object from the form and places it at slot index-1, where
	 * JSONArray.put(int, Object) replaces an existing entry or extends the array. Text fields are
	 * stored as HTML from Html.toHtml so their styling spans survive. Exceptions are shown in a
	 * toast and are not rethrown.
	 */
	public void saveQuestion(int index) {
		JSONObject ans1=new JSONObject();
		JSONObject ans2=new JSONObject();
		JSONObject ans3=new JSONObject();
		JSONObject ans4=new JSONObject();
		JSONArray ans=new JSONArray();
		JSONObject question=new JSONObject();
		JSONArray correctAnswers=new JSONArray();

		// Answers[0] holds answer4EditText, Answers[1] answer3EditText and so on. loadQuestion
		// reads index 3 back into answer1EditText and index 0 into answer4EditText, so both sides
		// must change together.
		try {

			//Add the answers, last answer field first
			ans4.put("Answer", Html.toHtml(trimNewlines(new SpannableStringBuilder(answer4EditText.getText()))));
			ans.put(ans4);
			ans3.put("Answer", Html.toHtml(trimNewlines(new SpannableStringBuilder(answer3EditText.getText()))));
			ans.put(ans3);
			ans2.put("Answer", Html.toHtml(trimNewlines(new SpannableStringBuilder(answer2EditText.getText()))));
			ans.put(ans2);
			ans1.put("Answer", Html.toHtml(trimNewlines(new SpannableStringBuilder(answer1EditText.getText()))));
			ans.put(ans1);
			
			//Add the correct answer indices
			if(option1CheckBox.isChecked()) correctAnswers.put(1);
			if(option2CheckBox.isChecked()) correctAnswers.put(2);
			if(option3CheckBox.isChecked()) correctAnswers.put(3);
			if(option4CheckBox.isChecked()) correctAnswers.put(4);
			
			question.put("CorrectAnswers", correctAnswers);
		
			question.put("Answers", ans);
			question.put("Question", Html.toHtml(trimNewlines(new SpannableStringBuilder(questionEditText.getText()))));
			question.put("CorrectAnswerExplanation", Html.toHtml(trimNewlines(new SpannableStringBuilder(explanationEditText.getText()))));
 			
			// Placeholder text present means no picture, so no Image key is stored. Otherwise an
			// unchanged stored picture is written back as its original string, and a changed or
			// newly picked one is encoded from the preview's background.
			if (imageTextView.getText().toString().length()==0) {
				if (hasStoredImage) {
					if (imageChanged){
	    				question.put("Image", drawableToBase64(imageTextView.getBackground()));											
					} 
					else {
		    			question.put("Image", questionImage);  //Just put the same image back at this index
					}

				}
				else {
					question.put("Image", drawableToBase64(imageTextView.getBackground()));
				}
			}
			else {
				question.remove("Image");
			}
			
			questionsArray.put(index-1, question);
		}
		catch (Exception e) {
			Toast.makeText(getBaseContext(), "Not able to add question:"+e.toString(), Toast.LENGTH_LONG).show();
		}

		
	}
	
	
	/**
	 * Fills the form from slot index-1 and sets the question number, the menu label and the arrow
	 * buttons for that index. Any failure, such as a missing key or an index outside the array,
	 * ends in the catch toast, and the fields may then be only partly filled.
	 */
	public void loadQuestion(int index) {
		try {
			JSONObject ques=questionsArray.getJSONObject(index-1);
			
		   String question=ques.getString("Question");
		   JSONArray correctAnswers=ques.getJSONArray("CorrectAnswers");
				   
		   // The numbers are read as strings and parsed back, so ticks stored as JSON numbers or
		   // as numeric strings both match.
		   String correctAns[] = new String[correctAnswers.length()];
		   for (int i=0; i<correctAnswers.length(); i++) {
				correctAns[i]=correctAnswers.getString(i);
		   }
		   CheckBox optionCheckBoxes[]={option1CheckBox,option2CheckBox,option3CheckBox,option4CheckBox};
		   // All boxes are cleared first so that ticks from the previous question do not carry
		   // over; [2,4] then ticks option2 and option4 only.
		   for (int i=0; i<optionCheckBoxes.length; i++) {
			   optionCheckBoxes[i].setChecked(false);
		   }
		   //Once the checkbox array is initialized set them back to their correct states
		   for (int i=1; i<=optionCheckBoxes.length; i++) {
		     for (int j=0; j<correctAns.length; j++) {
		    	if (i==Integer.parseInt(correctAns[j]))
		    	 optionCheckBoxes[i-1].setChecked(true);
		     }
		   }
		   
		   // Html.fromHtml is cast to SpannableStringBuilder so trimNewlines can work on the
		   // styled text.
		   SpannableStringBuilder questionSpannableText=(SpannableStringBuilder) Html.fromHtml(new String(question.toCharArray(), 0, question.length()));
		   questionEditText.setText(trimNewlines(questionSpannableText));
		   
		   JSONArray answers=ques.getJSONArray("Answers");
		   String answer="";
		   answer=answers.getJSONObject(3).getString("Answer");  //Correspond answers in increasing order to checkboxes
		   SpannableStringBuilder answerSpannableText=(SpannableStringBuilder) Html.fromHtml(new String(answer.toCharArray(), 0, answer.length()));
		   answer1EditText.setText(trimNewlines(answerSpannableText));
		   
		   answer=answers.getJSONObject(2).getString("Answer");
		   answerSpannableText=(SpannableStringBuilder) Html.fromHtml(new String(answer.toCharArray(), 0, answer.length()));
		   answer2EditText.setText(trimNewlines(answerSpannableText));
		   
		   answer=answers.getJSONObject(1).getString("Answer");
		   answerSpannableText=(SpannableStringBuilder) Html.fromHtml(new String(answer.toCharArray(), 0, answer.length()));
		   answer3EditText.setText(trimNewlines(answerSpannableText));
		   
		   answer=answers.getJSONObject(0).getString("Answer");
		   answerSpannableText=(SpannableStringBuilder) Html.fromHtml(new String(answer.toCharArray(), 0, answer.length()));
		   answer4EditText.setText(trimNewlines(answerSpannableText));
		   
		   // A question without an explanation gets an empty field, so the previous question's
		   // explanation does not stay on screen.
		   if (ques.has("CorrectAnswerExplanation")) {
			   SpannableStringBuilder explanationSpannableText=(SpannableStringBuilder) Html.fromHtml(new String(ques.getString("CorrectAnswerExplanation")));
			   explanationEditText.setText(trimNewlines(explanationSpannableText));
		   }
		   else 
			   explanationEditText.setText("");
		   
		   // Keeps the raw string and sets hasStoredImage so that saveQuestion can store the same
		   // picture again unless the user changes it.
		   if (ques.has("Image")) {
			  hasStoredImage=true;
			  questionImage=ques.getString("Image");
			  Drawable imageDrawable=decodeBase64Drawable(questionImage);
			  this.showImagePreview(imageDrawable,imageDrawable.getIntrinsicWidth(),imageDrawable.getIntrinsicHeight());
		   }
		   else {
			   hasStoredImage=false;
		       this.resetImagePreview();
		         
		   }
		   
		   questionNumberTextView.setText("Q "+index);
		   this.questionMenuButton.setText(index+"/"+bankSize);
		   // Previous is hidden on question 1 and Next on the last slot; with bankSize 3 and index
		   // 3 the menu reads "3/3" and Next is hidden.
		   if (index==1)
		      previousButton.setVisibility(View.GONE);
		   else
			  previousButton.setVisibility(View.VISIBLE);
		   if (index==bankSize)
			  nextButton.setVisibility(View.GONE);
		   else
				  nextButton.setVisibility(View.VISIBLE);
			   
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "Issue in displaying question. Try editing/deleting the Quiz", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Only builds the confirmation dialog; the work for either button is done by the listener
	 * objects passed to it.
	 */
	public void clearForm(View view) {
		// Ask before resetting the form
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setMessage(
						"You will lose all the changes. Do you wish to continue?")
				.setPositiveButton(
						getResources().getString(R.string.Button_Text_Okay),
						new ClearFormClickListener(EnterQuestionActivity.this))
				.setNegativeButton(
						getResources().getString(R.string.Button_Text_Cancel), new QuestionDismissListener(EnterQuestionActivity.this));

		// Create and show the dialog
		builder.create().show();
	}
	
	/**
	 * The deletion itself runs only from the positive-button listener; the question stays on
	 * screen until then.
	 */
	public void deleteQuestion(View view) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.AlertDialog_Title_Alert));
		// Setting Dialog Message
		alertDialog.setMessage(getString(R.string.AlertDialog_Message_DeleteQuestion));

		// Setting Negative Button
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",  new NoOpClickListener(EnterQuestionActivity.this) );

		// Setting Positive Button
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DeleteQuestionClickListener(EnterQuestionActivity.this));     
		alertDialog.show();
	}

	
    public void loadFilePicker(View view) {
    	
	  // Non-empty text means the placeholder is showing.
	  if (imageTextView.getText().toString().length()>0) {  // i.e. if no image has been loaded yet
		//Directly bring up the picker; an image picked now replaces any stored one deleted before
		imageChanged=true;
		showImagePicker();
		
      }
	  else {
		  //Offer changing or deleting the current image, with changing on the positive button
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("Image picker");
          builder.setPositiveButton("Change image", new ModeEnableClickListener(EnterQuestionActivity.this));
          builder.setNegativeButton("Delete image", new RefreshDialogClickListener(EnterQuestionActivity.this));
          builder.create().show();
      }

    }
	
	/**
	 * Leaves the question only when validateForm passes; otherwise its dialog is shown and nothing
	 * moves. For example, with 3 questions saved, standing on question 3, slot 2 is written,
	 * currentQuestion becomes 4, and since 4 is beyond the 3 saved a blank form is shown.
	 */
	public void loadNext(View view) {

		if (this.validateForm()) {
			
			//First save the current question displayed to the form before advancing to the next question
			this.saveQuestion(currentQuestion);
        	// Increment currentQuestion!
			currentQuestion=currentQuestion+1;			
			// The next question starts with its picture unchanged, so saveQuestion will not
			// re-encode a stored image it did not touch.
			this.imageChanged=false;

			// A question number beyond the saved ones has no slot yet, so there is nothing to load
			// and the fields are cleared instead.
			if (currentQuestion>this.questionsArray.length()) {
				//Setup the form fields so as to display a fresh question
				questionEditText.setText("");
				questionEditText.requestFocus();
				questionNumberTextView.setText("Q "+currentQuestion);
				this.questionMenuButton.setText(currentQuestion+"/"+bankSize);
				answer1EditText.setText("");
				answer2EditText.setText("");
				answer3EditText.setText("");
				answer4EditText.setText("");
				explanationEditText.setText("");
				option1CheckBox.setChecked(false);
				option2CheckBox.setChecked(false);
				option3CheckBox.setChecked(false);
				option4CheckBox.setChecked(false);
				this.resetImagePreview();
				this.hasStoredImage=false;  // Question to be added next would not have a stored image yet
				
		  }
		  else {
	        // Now load the the new current question from the saved JSON object
		   this.loadQuestion(currentQuestion);
		  }

	      // The blank-form branch does not set the buttons itself, so visibility is set here for
	      // both branches.
	      if (currentQuestion==1)
		     previousButton.setVisibility(View.GONE);
		  else
			 previousButton.setVisibility(View.VISIBLE);
			
	      if (currentQuestion==bankSize)
			nextButton.setVisibility(View.GONE);
		  else
			nextButton.setVisibility(View.VISIBLE);

		}
	}
	
	
	/**
	 * Goes back one question, saving the current one first unless it is an untouched new slot.
	 */
	public void loadPrevious(View view) {
		
        //Save the current question before moving to the previous one, but only if the form is valid

		if (!(currentQuestion>=this.questionsArray.length() && isFormEmpty())) {
		
		// The same three checks as validateForm, run in the same order, so a later failing check
		// replaces the earlier message; a blank ticked answer reports "Correct answer cannot be
		// blank" even if other checks failed too.
		String errorMessage=null;
		AlertDialog alertDialog=new AlertDialog.Builder(this).create();
		if (!(option1CheckBox.isChecked() || option2CheckBox.isChecked() || option3CheckBox.isChecked() || option4CheckBox.isChecked())) {
			errorMessage="Please select at least one answer";
		}
		
		if (questionEditText.getText().toString().trim().length()==0 ||  (answer1EditText.getText().toString().trim().length()==0) && (answer2EditText.getText().toString().trim().length()==0) && (answer3EditText.getText().toString().trim().length()==0) && (answer4EditText.getText().toString().trim().length()==0)) {
			errorMessage="Please select at least one answer";
		}
		
		if (hasBlankCorrectAnswer()) {
			errorMessage="Correct answer cannot be blank";
		}
		
		if (errorMessage!=null) {   //in the case of error notify the user and stay on this question
			
			alertDialog.setTitle("Input Error");
			// Setting Dialog Message
			alertDialog.setMessage(errorMessage);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Okay", new InputErrorDismissListener(EnterQuestionActivity.this));
			alertDialog.show();
		}
		
		if (errorMessage==null) {
	       this.saveQuestion(currentQuestion);  //Fields valid so save the current question
		   // loadQuestion is given the target number directly, so currentQuestion can be
		   // decremented afterwards.
		   loadQuestion(currentQuestion-1);
		   currentQuestion=currentQuestion-1;  
		   imageChanged=false;
		}
	  }
		else {
			loadQuestion(currentQuestion-1);  //If the form is empty then just move to the previous question
		    currentQuestion=currentQuestion-1;
		}
	}
	
	
	
    /**
     * Offers the two sources; each button hands over to its own listener object.
     */
    public void showImagePicker() {
	      //Let the user choose where to pick the image from
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      builder.setTitle("Image picker");
	      builder.setPositiveButton("From Gallery", new ReloadClickListener(EnterQuestionActivity.this));
	      builder.setNegativeButton("From device folders", new ResetClickListener(EnterQuestionActivity.this));
	      builder.create().show();	
    }

	
     /**
      * Asks for any image type through ACTION_GET_CONTENT inside a chooser; request code 1 is the
      * one that onActivityResult acts on.
      */
     public void launchGalleryPicker() {
    	Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    	 // Cancelled pickers and other request codes are ignored, so the question keeps whatever
    	 // it showed.
    	 if (resultCode == RESULT_OK) {
             if (requestCode == 1) {
                  this.imagePath=this.getPathFromUri(data.getData());
                  // A cloud or documents source may give no file path, and a file may not decode:
                  // the question then keeps what it showed.
                  if (imagePath == null) return;
                  File imageFile = new File(imagePath);
                
                  Bitmap bmp;
                  
   		          bmp = decodeSampledBitmap(imageFile, 350); 
                  if (bmp == null) return;
                  // Building the BitmapDrawable with the resources sets its density from the
                  // display.
                  Drawable imageDrawable = new BitmapDrawable(getResources(), bmp);
                  
                  // The bitmap's own pixel size gives the aspect ratio used by showImagePreview.
                  this.showImagePreview(imageDrawable ,bmp.getWidth(),bmp.getHeight());
             }
	     }
    }
    
	 
	    @Override
	    public void onBackPressed() {
// Before leaving always ask whether the user wants to lose the changes
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder
					.setMessage(
							"You will lose all the changes. Do you wish to continue?")
					.setPositiveButton(
							getResources().getString(R.string.Button_Text_Okay),
							new OpenCreateQuizClickListener(EnterQuestionActivity.this))
					.setNegativeButton(
							getResources().getString(R.string.Button_Text_Cancel), new CancelDismissListener(EnterQuestionActivity.this));

			// Create and show the dialog
			builder.create().show();
			return;
	    }
	    
  @Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
    }
    
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar to take effect.
		super.onCreate(savedInstanceState);
		// Request a custom title bar
	    final boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.activity_enter_question);
		// Set the application's title bar to the matching layout xml
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar_quiz);
		}
		TextView titleTextView = (TextView) findViewById(R.id.titletextView);
 		titleTextView.setText(getString(R.string.title_activity_enter_question));
		RelativeLayout titlebarlayout = (RelativeLayout)findViewById(R.id.titlebarQuizRelativeLayout);
		titlebarlayout.setBackgroundColor(Color.parseColor("#11B7B7"));
		this.logoImageView=(ImageView)findViewById(R.id.imageView1);

		// Premium means there is an account whose membership differs from the free-membership
		// string; no account counts as not premium.
		if (FirstActivity.getCurrentAccount()==null) {
		   this.premiumMember=false;
		}
		else 		
		if (FirstActivity.getCurrentAccount().getMembership().equals(getResources().getString(R.string.Text_Membership_Free))) {
			this.premiumMember=false;
		}
		else 
			this.premiumMember=true;

		questionMenuButton=(Button)findViewById(R.id.buttonMenu);
		questionMenuButton.setBackgroundResource(0);
		questionMenuButton.setTypeface(null, Typeface.BOLD);
		 
		questionEditText = (EditText) findViewById(R.id.editTextQuestion);
		answer1EditText = (EditText) findViewById(R.id.editText1);
		answer2EditText = (EditText) findViewById(R.id.editText2);
		answer3EditText = (EditText) findViewById(R.id.editText3);
		answer4EditText = (EditText) findViewById(R.id.editText4);
		questionNumberTextView = (TextView) findViewById(R.id.questionNumberTextView);

		nextButton = (Button) findViewById(R.id.buttonNext);
		previousButton = (Button) findViewById(R.id.buttonPrevious);
		addQuestionButton = (Button) findViewById(R.id.buttonAddQuestion);
		deleteButton = (Button) findViewById(R.id.buttonDeleteQuestion);
		
		option1CheckBox = (CheckBox) findViewById(R.id.checkBox1);
		option2CheckBox = (CheckBox) findViewById(R.id.checkBox2);
		option3CheckBox = (CheckBox) findViewById(R.id.checkBox3);
		option4CheckBox = (CheckBox) findViewById(R.id.checkBox4);
		this.imageTextView = (TextView) findViewById(R.id.textViewImage);
		explanationEditText=(EditText)findViewById(R.id.answerDetailEditText);
		
		Intent intent = getIntent();
		// Missing counts fall back to 1 question and a bank of 1, and the pass score to 0.
		totalQuestions = intent.getIntExtra(
				"com.evlaren.CreateQuizActivity.TOTAL_QUIZ_QUESTIONS", 1);

 		markedQuizTitle = CreateQuizActivity.getQuizTitle();
			
		bankSize = intent.getIntExtra(
				"com.evlaren.CreateQuizActivity.TOTAL_QUIZ_QUESTIONS_BANK", 1);
		passScore = intent.getIntExtra("com.evlaren.CreateQuizActivity.QUIZ_TITLE",
				0);
		reviewModeEnabled = intent.getBooleanExtra("REVIEW_MODE_ENABLED", false);

		// Bundle.getBoolean returns false for a missing key, so absent shuffle or selection flags
		// read as off.
		timeLimit = intent.getExtras().getString("QUIZ_TIME_LIMIT");
		shuffleQuestions = intent.getExtras().getBoolean("SHUFFLE_QUESTIONS_ENABLED");
		shuffleAnswerOptions = intent.getExtras().getBoolean("SHUFFLE_ANSWER_OPTIONS_ENABLED");
		numQuestionsSelected = intent.getExtras().getBoolean("NUM_QUESTIONS_SELECTED");

		quizLogo=intent.getStringExtra("QUIZ_LOGO");
		this.backgroundImage=intent.getStringExtra("BACKGROUND_IMAGE");

		//CASE: Premium member and new quiz editing
		if (premiumMember && !CreateQuizActivity.isEditingExistingQuiz()) {  //premium member
		    if (quizLogo.equals(""))
		    	this.logoImageView.setImageResource(R.drawable.ic_launcher);
			else	
			  this.logoImageView.setBackgroundDrawable(decodeBase64Drawable(quizLogo));
		}
		
		if (premiumMember && !CreateQuizActivity.isEditingExistingQuiz()) {
			//Premium member and new quiz: load the chosen background, if any
		    if (!backgroundImage.equals("")) {
		      LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		      mainLayout.setBackgroundDrawable(decodeBase64Drawable(backgroundImage));
		     }
			}
		
		// Editing an existing quiz: its JSON is loaded, the title cleaned and question 1 put on
		// screen.
		if (CreateQuizActivity.isEditingExistingQuiz()) {
			try {
				quizJson=CreateQuizActivity.getQuizData();

				this.quizTitle=markedQuizTitle;
				
				// markedQuizTitle may carry one of two marker strings, searched for without regard
				// to case. Only the first marker found is stripped, and the result is both the key
				// of the question array in quizJson and part of the saved file name.
				if (Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedUpload)), Pattern.CASE_INSENSITIVE).matcher(markedQuizTitle).find())
				{
				 this.quizTitle=markedQuizTitle.replace(getResources().getString(R.string.Text_NotAllowedUpload), "");
				}
				else 
				if (Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedShared)), Pattern.CASE_INSENSITIVE).matcher(markedQuizTitle).find())
				{
				 this.quizTitle=markedQuizTitle.replace(getResources().getString(R.string.Text_NotAllowedShared), "");
				}

				// getJSONArray throws when the quiz has no array under this title; the catch then
				// shows a toast and the return skips the rest of the setup below.
				questionsArray=quizJson.getJSONArray(quizTitle);
				if (premiumMember) {
				 this.loadLogo();
				 this.loadBackground();
				}
				else {
				  this.logoImageView.setImageResource(R.drawable.ic_launcher);
				}
				// currentQuestion is still 1 here, so the first saved question is shown.
				this.loadQuestion(currentQuestion);  // Will load the first question of the quiz for the edit questions flow
			} catch (Exception e) {
				Toast.makeText(
						getBaseContext(),
						getString(R.string.Toast_Text_ErrorLoadingQuiz)
								+ e.toString(), Toast.LENGTH_LONG).show();
				return;
			}
		}
		else {
            quizTitle=this.markedQuizTitle;
			if (Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedUpload)), Pattern.CASE_INSENSITIVE).matcher(this.markedQuizTitle).find())
			{
			 this.quizTitle=markedQuizTitle.replace(getResources().getString(R.string.Text_NotAllowedUpload), "");
			}
			else 
			if (Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedShared)), Pattern.CASE_INSENSITIVE).matcher(markedQuizTitle).find())
			{
			 this.quizTitle=markedQuizTitle.replace(getResources().getString(R.string.Text_NotAllowedShared), "");
			}
		}
		
		// For a new quiz these labels describe an empty question 1; Next is hidden only when the
		// bank holds a single question.
		questionMenuButton.setText("1/" + bankSize);
		questionNumberTextView.setText("Q 1");
		
		previousButton.setVisibility(View.GONE);
		if (bankSize==1)
			nextButton.setVisibility(View.GONE);
		
		
		titleTextView.setText("Create/Edit:\n" + quizTitle);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleTextView.setGravity(Gravity.CENTER);
		LinearLayout mainLayout=(LinearLayout) findViewById(R.id.mainLayout);
		this.addAdView(mainLayout);
		
		// Setup the fields for text styling ...
		this.questionEditText.setOnFocusChangeListener(new Field0FocusListener(this));
		this.answer1EditText.setOnFocusChangeListener(new Field1FocusListener(this));
		this.answer2EditText.setOnFocusChangeListener(new Field2FocusListener(this));
		this.answer3EditText.setOnFocusChangeListener(new Field3FocusListener(this));
		this.answer4EditText.setOnFocusChangeListener(new Field4FocusListener(this));
		this.explanationEditText.setOnFocusChangeListener(new Field5FocusListener(this));
		this.formatButton=(Button)findViewById(R.id.button1);
		formatButton.setOnClickListener(new FormatClickListener(EnterQuestionActivity.this));
	}
	
	/**
	 * Browses a fixed folder under the external storage root, lists only .jpg files and hands the
	 * chosen file to ImageFileCallback2.
	 */
	public void openFolderPicker() {
	        File directory = new File(Environment.getExternalStorageDirectory() + "//DIR//");
	        FileBrowserDialog fileBrowser = new FileBrowserDialog(EnterQuestionActivity.this, directory);
	        fileBrowser.setExtensionFilter(".jpg");
	        fileBrowser.addFileSelectedListener(new ImageFileCallback2(EnterQuestionActivity.this));
	        fileBrowser.show();
	    	
	    }
	
	/**
	 * Returns the preview to its "no image" state: 35 dp of height, converted to pixels (70 px at
	 * density 2.0), no background and the placeholder text, which is the text saveQuestion and
	 * loadFilePicker test for.
	 */
	public void resetImagePreview() {
		imageTextView=(TextView)findViewById(R.id.textViewImage);
		imageTextView.getLayoutParams().height=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
		imageTextView.setBackgroundDrawable(null);
		imageTextView.setText(getString(R.string.TextView_Text_Image));

	}

    /**
     * Returns false and shows an error dialog when the form cannot be saved; callers stop moving
     * in that case.
     */
    public boolean validateForm() {
		boolean valid=true;
		String errorMessage=null;
		AlertDialog alertDialog=new AlertDialog.Builder(this).create();
    	 // No answer is ticked.
    	 if (!(option1CheckBox.isChecked() || option2CheckBox.isChecked() || option3CheckBox.isChecked() || option4CheckBox.isChecked())) {
  		   errorMessage=getString(R.string.Text_Errmsg_SelectOneAnswer);
  		   }
    	 
    	 
      // && binds tighter than ||, so this fails when the question is blank or all four answers are
      // blank, and its message replaces the one above.
      if (questionEditText.getText().toString().trim().length()==0 ||  (answer1EditText.getText().toString().trim().length()==0) && (answer2EditText.getText().toString().trim().length()==0) && (answer3EditText.getText().toString().trim().length()==0) && (answer4EditText.getText().toString().trim().length()==0)) {
	   errorMessage=getString(R.string.Text_Errmsg_QuestionAnswerEmpty);		
	  }
      
        // Checked last, so this message wins when several checks fail.
        if (hasBlankCorrectAnswer()) {
	      errorMessage="Correct answer cannot be blank";
        }
		
      if (errorMessage!=null) {
    	alertDialog.setTitle(getString(R.string.AlertDialog_Title_InputError));
    	// Setting Dialog Message
    	alertDialog.setMessage(errorMessage);
    	alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Okay", new FormDismissListener(EnterQuestionActivity.this));
    	alertDialog.show();
    	valid=false;
      }
      return valid;		
	}

    /**
     * Deletes the file named after markedQuizTitle with any marker still in it. Nothing happens when the
     * files directory is empty or cannot be listed, and navigation to FirstActivity happens only
     * if the delete succeeds.
     */
    public void deleteQuiz() {
    	
		File[] files = getBaseContext().getFilesDir().listFiles();
		if (files != null && files.length != 0) {
		
        // The name uses markedQuizTitle as given, marker included.
        String fileName=getString(R.string.app_name)+"_"+markedQuizTitle;
        File fileToDelete = new File(getFilesDir(), fileName);
		if (fileToDelete.delete()) {
			  Toast.makeText(getBaseContext(), "Quiz '" + quizTitle + "' deleted", Toast.LENGTH_LONG).show();
		 	  Intent intent = new Intent(this, FirstActivity.class);
		      startActivity(intent);
		      finish();		 
		}
        }
    }

    
	/**
	 * Validates first, then stores the question on screen into its slot before the file is
	 * written, and opens SettingHomeActivity. Any exception leaves the user on this screen with a
	 * toast.
	 */
	public void saveQuiz(View view) {
		
			if (this.validateForm()) {
			try {
				this.saveQuestion(currentQuestion);
				this.saveQuizToFile();

		 	  Intent intent = new Intent(this, SettingHomeActivity.class);
		      startActivity(intent);
		      finish();		 
			} catch (Exception e) {
			  Toast.makeText(getBaseContext(),"Error in saving quiz:"+e.toString(), Toast.LENGTH_LONG).show();
		    }
			}
	}
	
	/**
	 * True only when no box is ticked and the question and all four answers are blank after
	 * trimming; the explanation and the picture are not looked at.
	 */
	public boolean isFormEmpty() {
		return (!(option1CheckBox.isChecked() || option2CheckBox.isChecked() || option3CheckBox.isChecked() || option4CheckBox.isChecked()) && (questionEditText.getText().toString().trim().length()==0) && (answer1EditText.getText().toString().trim().length()==0) && (answer2EditText.getText().toString().trim().length()==0) && (answer3EditText.getText().toString().trim().length()==0) && (answer4EditText.getText().toString().trim().length()==0));
	}
	
	public boolean hasBlankCorrectAnswer() {
		// Fields pair with checkboxes by array position: option1CheckBox with answer1EditText
		// (editText1), through option4CheckBox with answer4EditText (editText4). The loop stops at
		// the first ticked checkbox whose field is blank after trimming.
		EditText[] editTextFields={answer1EditText, answer2EditText, answer3EditText, answer4EditText};
		CheckBox	   optionCheckBoxes[]={option1CheckBox,option2CheckBox,option3CheckBox,option4CheckBox};	
		
		boolean status=false;
		
		for (int i=0; i<optionCheckBoxes.length; i++) {
			   if (optionCheckBoxes[i].isChecked() && editTextFields[i].getText().toString().trim().length()==0) {
			   status=true;
			   break;
			   }
		}
		return status;
	}
	
	/**
	 * Aligns the counts with what was actually saved, fills quizJson and writes it to the file
	 * named after quizTitle; exceptions go back to saveQuiz.
	 */
	public void saveQuizToFile() throws PackageManager.NameNotFoundException, IOException, JSONException {
		
		// Counts shrink only when fewer questions were saved than the bank holds. With bankSize
		// 10, totalQuestions 10 and 7 saved, both become 7; with totalQuestions 5 instead,
		// bankSize becomes 7 and totalQuestions stays 5; with 3 saved, both become 3.
		if ((this.questionsArray.length()) < bankSize) {   //Fewer numQuestions were added and saved than planned
			if (bankSize==totalQuestions) {      //means the total quiz questions need to be adjusted
				 totalQuestions=questionsArray.length();   //bankSize and totalQuestions get adjusted
				 bankSize=questionsArray.length();
			}
			else {
				 bankSize=(questionsArray.length()); //totalQuestions remains the same
			     if (bankSize < totalQuestions) totalQuestions=bankSize;
			}
			
		}
		
		// The pass score cannot exceed the number of questions asked, for example 8 drops to 7.
		if (this.passScore>totalQuestions)
	    	  this.passScore=totalQuestions;
		
		quizJson.put(quizTitle, questionsArray);
		quizJson.put("TOTAL_QUIZ_QUESTIONS_BANK", bankSize);
		quizJson.put("PASS_SCORE", passScore);

		if (this.numQuestionsSelected)
		  quizJson.put("TOTAL_QUIZ_QUESTIONS", totalQuestions);
		else
		  quizJson.put("TOTAL_QUIZ_QUESTIONS", bankSize);
		
		quizJson.put("REVIEW_MODE_ENABLED", reviewModeEnabled);
		quizJson.put("QUIZ_TIME_LIMIT", timeLimit);
		quizJson.put("SHUFFLE_QUESTIONS_ENABLED", shuffleQuestions);
		quizJson.put("SHUFFLE_ANSWER_OPTIONS_ENABLED", shuffleAnswerOptions);
		
		// The app's versionCode is stored next to the quiz data.
		PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		quizJson.put("QUIZ_APP_CODE_VERSION", pInfo.versionCode);

		// Forcing both to "" means a non-premium save writes empty QUIZ_LOGO and BACKGROUND_IMAGE
		// values over whatever quizJson held.
		if (!this.premiumMember) {
			//Essentially this would not be allowed to override the existing premium saved logo
			this.quizLogo="";
			this.backgroundImage="";
		}
		
		// The sentinel leaves the stored value in quizJson untouched.
		if (!this.quizLogo.equals("NO CHANGE IN EXISTING QUIZ"))
		  quizJson.put("QUIZ_LOGO", this.quizLogo);

		if (!this.backgroundImage.equals("NO CHANGE IN EXISTING QUIZ"))
		  quizJson.put("BACKGROUND_IMAGE", this.backgroundImage);
		
		
		// When the title carries a marker, the file saved under the marked name is renamed to the
		// unmarked name, so the write below goes to that same file. The result of renameTo is not
		// checked.
		if (Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedUpload)), Pattern.CASE_INSENSITIVE).matcher(markedQuizTitle).find())
		 {
			//Rename the old quiz file to the filename without the marker
			  File oldFile = getBaseContext().getFileStreamPath(getString(R.string.app_name)+"_"+this.markedQuizTitle.replace(getResources().getString(R.string.Text_NotAllowedUpload), ""));
			  File newFile = getBaseContext().getFileStreamPath(getString(R.string.app_name)+"_"+markedQuizTitle);
			  newFile.renameTo(oldFile);
		 }
		 else 
		 if (Pattern.compile(Pattern.quote(getResources().getString(R.string.Text_NotAllowedShared)), Pattern.CASE_INSENSITIVE).matcher(markedQuizTitle).find())
		 {
			//Rename the old quiz file to the filename without the marker
			  File oldFile = getBaseContext().getFileStreamPath(getString(R.string.app_name)+"_"+this.markedQuizTitle.replace(getResources().getString(R.string.Text_NotAllowedShared), ""));
			  File newFile = getBaseContext().getFileStreamPath(getString(R.string.app_name)+"_"+markedQuizTitle);
			  newFile.renameTo(oldFile);
		 }
		

		// MODE_PRIVATE replaces any earlier content of the file; the JSON is written as UTF-8, and
		// closing the writer in finally also closes the stream.
		FileOutputStream fos =openFileOutput(getString(R.string.app_name) + "_" +this.quizTitle, Context.MODE_PRIVATE);
		OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
		try {
			osw.write(quizJson.toString());
			osw.flush();
		} finally {
			osw.close();
		}

				Toast.makeText(getBaseContext(),
						"Quiz Title `" + quizTitle + "` saved successfully",
						Toast.LENGTH_LONG).show();
			  
	}
	
}
