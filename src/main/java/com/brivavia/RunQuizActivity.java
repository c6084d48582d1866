/*
 * Runs one quiz loaded from a JSON file in app-private storage, letting the user tick up to four
 * options per question, then scores the answers and offers a review. onCreate reads the file,
 * takes the quiz name from the file name, rewrites each question's correct indices with
 * remapAnswerIndices, reads the settings, optionally shuffles and trims the questions, then
 * randomizeAnswerOptions fixes the on-screen option order and records the correct texts in
 * correctAnswerTexts. loadNext and loadPrevious save the ticked boxes into userAnswerIndices and
 * userAnswerTexts at currentQuestion - 1 before moving, and showQuestion repaints from those
 * arrays. finishQuiz compares the saved texts with correctAnswerTexts, stores the score, can write
 * a spreadsheet report, and shows a result dialog. While finished is true, showQuestion draws the
 * read-only review with correct options marked in green.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunQuizActivity extends BaseActivity{
	
	

	private EditText questionEditText;	
	private EditText answer1EditText ;
	private EditText answer2EditText ;
	private EditText answer3EditText ;
	private EditText answer4EditText ;
	
	private TextView questionNumberTextView;
	public Button finishButton ;
	private Button nextButton;
	private Button previousButton;
	private Button progressButton;
	
	CheckBox checkBox1,checkBox2,checkBox3,checkBox4;
	private TextView imageTextView;
	private EditText answerDetailEditText;
	TextView timerTextView;
	
	private RelativeLayout headerLayout;
	
	
	/**
	 * Whole parsed quiz file; the question array sits under the key currentQuizName, beside
	 * settings keys such as PASS_SCORE and TOTAL_QUIZ_QUESTIONS.
	 */
	private JSONObject quizJson =new JSONObject();
	private JSONArray questions = new JSONArray(); 
	/**
	 * Indexed by zero-based question position; each entry is an array of the 1-based box numbers
	 * ticked, in ascending order, e.g. [1,3].
	 */
	private JSONArray userAnswerIndices= new JSONArray();
	/**
	 * Parallel to userAnswerIndices, holding the HTML of each ticked option's text; finishQuiz
	 * scores from this array, not from the numbers.
	 */
	private JSONArray userAnswerTexts= new JSONArray();
	private JSONArray pendingAnswers= new JSONArray();
	/**
	 * Indexed by the final (shuffled) question position, each entry holding the correct option
	 * texts, so it stays valid whatever order the options are shown in.
	 */
	private JSONArray correctAnswerTexts= new JSONArray();
	
	private String currentQuizName;
	private String logoImage;
	private String backgroundImage;
	private int appCodeVersion;
	/**
	 * Stays empty for an untimed quiz; otherwise holds the time limit in minutes as text, which
	 * onCreate parses.
	 */
	private String timeLimitText="";
	private boolean reviewModeEnabled=true; 
	private boolean shuffleQuestionsEnabled=true;
	private boolean shuffleAnswersEnabled=true;
	boolean timerEnabled=false;
	/**
	 * While true, showQuestion draws the read-only review and finishQuiz closes the activity
	 * instead of scoring again.
	 */
	boolean finished = false ;
	
	private int passScore;
	
	/**
	 * 1-based number of the question on screen; array lookups use currentQuestion - 1.
	 */
	int currentQuestion =1;
	int totalQuestions;
	private long timeLimitMinutes;
	private boolean quizLogEnabled=false;
	
	QuizCountdownTimer countDownTimer;
	long remainingMillis;
	
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener gestureListener = new SwipeGestureListener(this);
	
		
	/**
	 * Returns the items separated by commas with no spaces, e.g. ["2","4"] gives "2,4"; a null or
	 * empty array gives "".
	 */
	private String joinWithCommas(String[] choices){
		StringBuffer answerString = new StringBuffer("");
		for(int i=0;choices!=null &&i<choices.length;i++){
			answerString.append(choices[i]);
			if(i<choices.length-1){
				answerString.append(',');
			}
		}
		return answerString.toString();
	}
	
	/**
	 * Drops options whose Answer text is empty and renumbers CorrectAnswers to match. Indices
	 * count from the end of Answers: index n means Answers[length - n], and this convention is
	 * kept. Example: Answers [A, "", C, D] with CorrectAnswers [1] marks D; the kept list is [A,
	 * C, D], D sits at position 2, so its new index is 3 - 2 = 1. Any exception is swallowed, and
	 * since the question array is updated in place, questions before the failure stay rewritten.
	 */
	private JSONObject remapAnswerIndices(JSONObject quizObject){
		try{
			JSONArray quizQuestionsArray = quizObject.getJSONArray(currentQuizName);
			for(int questionNum=0;questionNum<quizQuestionsArray.length();questionNum++){
				// Each entry is reparsed from its string form, so it may be stored either as an
				// object or as a JSON string.
				JSONObject quizQuestion = new JSONObject(quizQuestionsArray.getString(questionNum));
				JSONArray correctAnswerIndices= quizQuestion.getJSONArray("CorrectAnswers");
				JSONArray correctTexts = new JSONArray();
				JSONArray choices = quizQuestion.getJSONArray("Answers");
				JSONArray nonEmptyChoices =new JSONArray();
				for(int i=0;i<choices.length();i++){
					JSONObject answers =new JSONObject(choices.getString(i)); 
					String answer = answers.getString("Answer");
					if(answer.length()!=0){
						nonEmptyChoices.put(choices.get(i));
					}
					// The test is a substring search on the array's JSON text, e.g. "[1,4]"
					// contains "4", so option i is correct when its from-the-end number length - i
					// appears there.
					if(correctAnswerIndices.toString().contains(String.valueOf(choices.length()-i))){	
					correctTexts.put(answer);
					}
				}
				JSONArray newCorrectIndexes = new JSONArray(); 
				for(int i=0;i<nonEmptyChoices.length();i++){
					JSONObject answers =new JSONObject(nonEmptyChoices.getString(i));
					String answer = answers.getString("Answer");
					for(int j=0;j<correctTexts.length();j++){
						correctTexts.getString(j);
						if(correctTexts.getString(j).equals(answer)){
							// Renumbers from the end of the shortened list, so the numbers keep
							// meaning "counted from the last option".
							newCorrectIndexes.put(nonEmptyChoices.length()-i);	
						}
					}					
				}
				
				quizQuestion.put("CorrectAnswers",newCorrectIndexes);
				quizQuestion.put("Answers", nonEmptyChoices);
				// Replaces the question in place, so the caller's array changes even though the
				// object is also returned.
				quizQuestionsArray.put(questionNum, quizQuestion);
			}
			quizObject.put(currentQuizName, quizQuestionsArray);
			return quizObject;
		}catch(Exception e){
		}
		return quizObject;
	}
	
	
	/**
	 * Writes one report per finished quiz to quizName_date.xls in the private ScoreLog directory.
	 * The second argument to Label is 1 to 7 for the summary and header lines, and 8 plus the
	 * question index for each question. Any failure is shown as a toast, not thrown.
	 */
	private void writeScoreLog(String dateTimeString, String quizName, String scoreSummary){
		FileOutputStream logStream = null;
		try{
			// Each report gets its own file named after the quiz and the time passed in, so an
			// earlier report is not overwritten unless both happen within the same second.
			String logFileName = quizName+"_"+dateTimeString+".xls";
			File	path = getBaseContext().getDir("ScoreLog", Context.MODE_PRIVATE);
			File tempFile = new File(path, logFileName);
			
			logStream = new FileOutputStream(tempFile);
			jxl.write.WritableWorkbook workBook = jxl.Workbook.createWorkbook(logStream);
			jxl.write.WritableSheet sheet = workBook.createSheet(quizName, 0);

			jxl.write.WritableFont wrongFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.NO_BOLD, false,
					jxl.format.UnderlineStyle.NO_UNDERLINE, jxl.format.Colour.RED);
			jxl.write.WritableCellFormat wrongCellStyle = new jxl.write.WritableCellFormat();
			wrongCellStyle.setFont(wrongFont);
			
			jxl.write.WritableFont headersFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false,
					jxl.format.UnderlineStyle.NO_UNDERLINE, jxl.format.Colour.BLACK);
			jxl.write.WritableCellFormat headersCellStyle = new jxl.write.WritableCellFormat();
			headersCellStyle.setFont(headersFont);
			
			jxl.write.WritableFont questionFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.NO_BOLD, false,
					jxl.format.UnderlineStyle.NO_UNDERLINE, jxl.format.Colour.DARK_BLUE);
			jxl.write.WritableCellFormat questionCellStyle = new jxl.write.WritableCellFormat();
			questionCellStyle.setFont(questionFont);

			jxl.write.WritableFont correctFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.NO_BOLD, false,
					jxl.format.UnderlineStyle.NO_UNDERLINE, jxl.format.Colour.BLACK);
			jxl.write.WritableCellFormat correctCellStyle = new jxl.write.WritableCellFormat();
			correctCellStyle.setFont(correctFont);

			sheet.addCell(new jxl.write.Label(0, 1, "Quiz Name"));
			sheet.getWritableCell(0, 1).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(1, 1, currentQuizName));

			sheet.addCell(new jxl.write.Label(0, 2, "Number of Questions"));
			sheet.getWritableCell(0, 2).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(1, 2, Integer.toString(totalQuestions)));

			sheet.addCell(new jxl.write.Label(0, 3, "Pass Score"));
			sheet.getWritableCell(0, 3).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(1, 3, quizJson.getString("PASS_SCORE")));

			sheet.addCell(new jxl.write.Label(0, 4, "User Score"));
			sheet.getWritableCell(0, 4).setCellFormat(headersCellStyle);
			// scoreSummary has the form "correct/total:name", so the text before the slash is the
			// correct count, e.g. "7/10:History" gives "7"; a summary without a slash throws and
			// ends up in the toast.
			sheet.addCell(new jxl.write.Label(1, 4, scoreSummary
					.substring(0, scoreSummary.indexOf("/"))));

			sheet.addCell(new jxl.write.Label(0, 5, "Time (minutes)"));
			sheet.getWritableCell(0, 5).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(1, 5, timeLimitText));

			// A quiz counts as timed whenever a time limit was read, whatever its value.
			boolean timed =timeLimitText.length()>0;
			sheet.addCell(new jxl.write.Label(0, 6, "Timed"));
			sheet.getWritableCell(0, 6).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(1, 6, String.valueOf(timed)));

			sheet.addCell(new jxl.write.Label(0, 7, "Questions"));
			sheet.getWritableCell(0, 7).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(1, 7, "Option1"));
			sheet.getWritableCell(1, 7).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(2, 7, "Option2"));
			sheet.getWritableCell(2, 7).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(3, 7, "Option3"));
			sheet.getWritableCell(3, 7).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(4, 7, "Option4"));
			sheet.getWritableCell(4, 7).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(5, 7, "Correct answer number"));
			sheet.getWritableCell(5, 7).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(6, 7, "User answer number"));
			sheet.getWritableCell(6, 7).setCellFormat(headersCellStyle);
			sheet.addCell(new jxl.write.Label(7, 7, "Comment"));
			sheet.getWritableCell(7, 7).setCellFormat(headersCellStyle);

			int questionNumIndex = 0;
			int questionOffsetValue = 7;
			// Bounded by both counts, so a question array shorter than TOTAL_QUIZ_QUESTIONS writes
			// only the rows that exist.
			for (questionNumIndex = 0; questionNumIndex < Math.min(totalQuestions, questions.length()); questionNumIndex++) {
				// By now CorrectAnswers holds 1-based screen box numbers set by
				// randomizeAnswerOptions, the same numbering userAnswerIndices uses.
				JSONObject questionObj = questions.getJSONObject(questionNumIndex);
				String questionText = questionObj.getString("Question");
				JSONArray correctAnswersJsonArray=questionObj.getJSONArray("CorrectAnswers");
				String[] correctAnswersList = new String[correctAnswersJsonArray.length()];
				for (int i = 0; i < correctAnswersJsonArray.length(); i++) {
					correctAnswersList[i] = correctAnswersJsonArray.getString(i);
				}
				JSONArray userAnswersJsonArray =new JSONArray();
				// A question never saved has a null slot or none at all; it is treated as an empty
				// answer and shows "not answered".
				if(!userAnswerIndices.isNull(questionNumIndex)){	
					userAnswersJsonArray=userAnswerIndices.getJSONArray(questionNumIndex);
				}
				String[] userAnswersList = new String[userAnswersJsonArray.length()];
				for (int i = 0; i < userAnswersJsonArray.length(); i++) {
					userAnswersList[i] = userAnswersJsonArray.getString(i);
				}
				JSONArray choices =questionObj.getJSONArray("Answers");

				// Removes the paragraph wrapper around the stored HTML so the cell holds just the
				// inner text.
				questionText = questionText.replace("</p>", "");
				questionText = questionText.replace("<p dir=\"ltr\">", "");
				sheet.addCell(new jxl.write.Label(0, questionNumIndex + questionOffsetValue + 1,
						questionText));
				sheet.getWritableCell(0, questionNumIndex + questionOffsetValue + 1)
				.setCellFormat(questionCellStyle);
				
				for(int i=0;i<choices.length();i++){
					JSONObject answers =choices.getJSONObject(i);
					String answer=answers.getString("Answer");
					answer=answer.replace("</p>", "");
					answer=answer.replace("<p dir=\"ltr\">", "");
					// Option i goes into column i + 1, lining up with the Option1 to Option4
					// headers.
					sheet.addCell(new jxl.write.Label(i+1, questionNumIndex + questionOffsetValue + 1,answer));
					}

				sheet.addCell(new jxl.write.Label(5, questionNumIndex + questionOffsetValue + 1,
						joinWithCommas(correctAnswersList)));
				// Comparing the joined strings is exact only because both lists are in ascending
				// box order, e.g. user "2,4" against correct "2,4"; any difference paints the user
				// cell red.
				if(!joinWithCommas(userAnswersList).equals(joinWithCommas(correctAnswersList))){
					if(userAnswersList.length==0){
						sheet.addCell(new jxl.write.Label(6, questionNumIndex + questionOffsetValue + 1,"not answered" ));
					}else{
						sheet.addCell(new jxl.write.Label(6, questionNumIndex + questionOffsetValue + 1,
							joinWithCommas(userAnswersList)));
					}
					sheet.getWritableCell(6, questionNumIndex + questionOffsetValue + 1).setCellFormat(wrongCellStyle);
				}else{
					sheet.addCell(new jxl.write.Label(6, questionNumIndex + questionOffsetValue + 1,
							joinWithCommas(userAnswersList)));
					sheet.getWritableCell(6, questionNumIndex + questionOffsetValue + 1).setCellFormat(correctCellStyle);
				}
				// The explanation column is left blank when the question has no explanation key.
				if(questionObj.has("CorrectAnswerExplanation")){
				String answerExplanation=questionObj.getString("CorrectAnswerExplanation");
				answerExplanation=answerExplanation.replace("</p>", "");
				answerExplanation=answerExplanation.replace("<p dir=\"ltr\">", "");
				sheet.addCell(new jxl.write.Label(7, questionNumIndex + questionOffsetValue + 1,answerExplanation));
				}
			}
			workBook.write();
			workBook.close();
}
catch(Exception e){
	Toast.makeText(getBaseContext(), "Issue in Logging Quiz Report: "+e.toString(), Toast.LENGTH_LONG).show();
}
finally{
	// The workbook leaves its stream open, so the file is closed here on every path.
	try{ if(logStream!=null) logStream.close(); }catch(Exception e){}
}
}

	
	
	  /**
	   * Fills the boxes so that box k shows tempAnswers[length - k], hiding each box and field
	   * with no option. Example: three answers t0, t1, t2 become t2, t1, t0 in boxes 1 to 3, and
	   * box 4 is hidden. The cast needs Html.fromHtml to return a SpannableStringBuilder; anything
	   * else throws a ClassCastException to the caller, as does a JSONException.
	   */
	  private void showReversedAnswers(JSONArray tempAnswers) throws JSONException{
		  JSONArray inverseAnswersArray=new JSONArray();
		  for(int i=0;i<tempAnswers.length();i++){
			  JSONObject answerObject=new JSONObject();
			  answerObject.put("Answer", tempAnswers.getJSONObject(tempAnswers.length()-1-i).getString("Answer"));
			  inverseAnswersArray.put(answerObject);				
		  }
		  if(!inverseAnswersArray.isNull(3)){
		  String ansLine = inverseAnswersArray.getJSONObject(3).getString("Answer");
		  SpannableStringBuilder choices = (SpannableStringBuilder) Html.fromHtml(new String(ansLine.toCharArray(),0,ansLine.length()));
		  answer4EditText.setText(trimNewlines(choices));					
		  }else{
				answer4EditText.setVisibility(View.INVISIBLE);
				checkBox4.setVisibility(View.INVISIBLE);
			}
			if(!inverseAnswersArray.isNull(2)){
			String ansLine = inverseAnswersArray.getJSONObject(2).getString("Answer");
			SpannableStringBuilder choices = (SpannableStringBuilder) Html.fromHtml(new String(ansLine.toCharArray(),0,ansLine.length()));
			answer3EditText.setText(trimNewlines(choices));
			}else{
				answer3EditText.setVisibility(View.INVISIBLE);
				checkBox3.setVisibility(View.INVISIBLE);
			}
			if(!inverseAnswersArray.isNull(1)){
			String ansLine = inverseAnswersArray.getJSONObject(1).getString("Answer");
			SpannableStringBuilder choices = (SpannableStringBuilder) Html.fromHtml(new String(ansLine.toCharArray(),0,ansLine.length()));
			answer2EditText.setText(trimNewlines(choices));
			}else{

				answer2EditText.setVisibility(View.INVISIBLE);
				checkBox2.setVisibility(View.INVISIBLE);
			}
			if(!inverseAnswersArray.isNull(0)){
			String ansLine = inverseAnswersArray.getJSONObject(0).getString("Answer");
			SpannableStringBuilder choices = (SpannableStringBuilder) Html.fromHtml(new String(ansLine.toCharArray(),0,ansLine.length()));
			answer1EditText.setText(trimNewlines(choices));
			}else{

				answer1EditText.setVisibility(View.INVISIBLE);
				checkBox1.setVisibility(View.INVISIBLE);
			}		
		 
	  }

	
	/**
	 * For each question, turns the from-the-end CorrectAnswers into trimmed option texts, stores
	 * them in correctAnswerTexts at the question's position, reorders the options, and rewrites
	 * CorrectAnswers as 1-based positions in the new order. Example: Answers [A, B, C] with
	 * CorrectAnswers [1] means C; if the order becomes [B, C, A], CorrectAnswers becomes [2]. It
	 * must run after questions are shuffled, because the stored texts are keyed by final position.
	 */
	public JSONArray randomizeAnswerOptions(JSONArray questionArray){
		try{
			for(int a=0;a<questionArray.length();a++){
				JSONObject questionObj = questionArray.getJSONObject(a);
				JSONArray correctAnswerIndex = questionObj.getJSONArray("CorrectAnswers");
				JSONArray choices = questionObj.getJSONArray("Answers");
				String[] correctAnswers = new String[correctAnswerIndex.length()];
				for(int i=0;i<correctAnswerIndex.length();i++){
					// Index n selects Answers[length - n]; a number outside 1..length makes
					// getJSONObject throw, which aborts the rest of the loop and shows the toast.
					correctAnswers[i] =choices.getJSONObject(choices.length()-Integer.parseInt(correctAnswerIndex.getString(i))).getString("Answer").trim();
				}
				JSONArray correctAnswerJsonArray = new JSONArray(Arrays.asList(correctAnswers));
				correctAnswerTexts.put(a,correctAnswerJsonArray);
				// Passing the full length makes pickRandomQuestions return every option in a
				// random order rather than a subset.
				if(shuffleAnswersEnabled)
					choices=pickRandomQuestions(choices, choices.length());
				else{
					// Unshuffled options are put in screen order, box k showing Answers[length - k],
					// so the numbers below are box numbers too.
					JSONArray shownChoices = new JSONArray();
					for(int i=choices.length()-1;i>=0;i--)
						shownChoices.put(choices.get(i));
					choices=shownChoices;
				}
				
				// Matching is by trimmed text, so if two options share a correct text, both
				// positions are recorded.
				JSONArray newCorrectIndexes = new JSONArray();
				for(int i=0;i<choices.length();i++){
					JSONObject answersJsonObject =new JSONObject(choices.getString(i));
					String answer = answersJsonObject.getString("Answer");
					for(int j=0;j<correctAnswerJsonArray.length();j++){
						if(correctAnswerJsonArray.getString(j).trim().equals(answer.trim())){
							newCorrectIndexes.put(i+1);							
						}						
					}					
				}
				questionObj.put("CorrectAnswers", newCorrectIndexes);
				questionObj.put("Answers", choices);
				// Questions are updated in place, so after an exception the questions before it
				// already carry the new order and indices.
				questionArray.put(a, questionObj);
			}
			return questionArray;
		}catch(Exception e){
			Toast.makeText(getBaseContext(), getResources().getString(R.string.CatchToast_Text_ErrorUpdatingRandomQues)+" : "+e.toString(), Toast.LENGTH_LONG).show();
		}
		return questionArray;		
	}
	
	/**
	 * Returns a new array with up to quizQuestionCount items taken in random order without
	 * repeats. A count of zero or less, or one above the length, returns every item, because the
	 * early break is never reached. Example: 10 items and a count of 5 give 5 distinct random
	 * items. On an exception the input array is returned unchanged.
	 */
	public JSONArray pickRandomQuestions(JSONArray questionBanksJsonArray,int quizQuestionCount) {
		try{
			JSONArray shuffledArray = new JSONArray();
			List<Integer> list = new ArrayList<Integer>(questionBanksJsonArray.length());
			for (int i = 0; i < questionBanksJsonArray.length(); i++)
				list.add(i);
			Collections.shuffle(list);
			for (int i=0; i<list.size(); i++) {
				shuffledArray.put(i,questionBanksJsonArray.get(list.get(i)));
				// Stops once the item at index count - 1 has been copied, i.e. after exactly count
				// items.
				if(i==quizQuestionCount-1){
					break;
				}
			}
			return shuffledArray;
		}catch(Exception e){
			Toast.makeText(getBaseContext(), getResources().getString(R.string.CatchToast_Text_ErrorUpdatingRandomQues)+" : "+e.toString(), Toast.LENGTH_LONG).show();
		}
		return questionBanksJsonArray;
	}

	
	
	/**
	 * Repaints the screen for the 1-based questionNo: restores the ticked boxes from
	 * userAnswerIndices, fills the question and up to four options, sets the image, and in review
	 * mode shows the explanation, locks the boxes, and marks correct options green. Box k shows
	 * Answers[k - 1], matching the screen positions set by randomizeAnswerOptions.
	 */
	public void showQuestion(int questionNo,boolean isFinished){
		
		// Every box and field is made visible first, because an earlier question with fewer
		// options may have hidden some.
		answer1EditText.setVisibility(View.VISIBLE);
		answer2EditText.setVisibility(View.VISIBLE);
		answer3EditText.setVisibility(View.VISIBLE);
		answer4EditText.setVisibility(View.VISIBLE);
		checkBox1.setVisibility(View.VISIBLE);
		checkBox2.setVisibility(View.VISIBLE);
		checkBox3.setVisibility(View.VISIBLE);
		checkBox4.setVisibility(View.VISIBLE);
		
		try {
			JSONObject questionObj = questions.getJSONObject(questionNo-1);			
            String questionText = questionObj.getString("Question");
            JSONArray choicesAnswersArray = questionObj.getJSONArray("Answers");
            CheckBox[] allCheckboxes={checkBox1,checkBox2,checkBox3,checkBox4};
            // All boxes start unticked and white, clearing the previous question's ticks and
            // review colours before saved state is applied.
            for(int k=0;k<allCheckboxes.length;k++){
				allCheckboxes[k].setChecked(false);
				allCheckboxes[k].setBackgroundColor(Color.WHITE);
			}
            JSONArray savedIndices =new JSONArray();
            // An unvisited question has no saved entry and keeps every box unticked.
            if(!userAnswerIndices.isNull(questionNo-1)){
            savedIndices=userAnswerIndices.getJSONArray(questionNo-1);
            String[] answers = new String[savedIndices.length()];
			for (int i = 0; i < savedIndices.length(); i++) {
				answers[i] = savedIndices.getString(i);
			}
			for(int i=1;i<=allCheckboxes.length;i++){
				for(int j=0;j<savedIndices.length();j++){
					// Saved numbers are 1-based box numbers, so number i ticks allCheckboxes[i -
					// 1].
					if(i==Integer.parseInt(savedIndices.getString(j))){
						allCheckboxes[i-1].setChecked(true);
					}
				}				
			}
            }
			
            
            
            SpannableStringBuilder t = (SpannableStringBuilder) Html.fromHtml(new String(questionText.toCharArray(),0,questionText.length()));
            questionEditText.setText(trimNewlines(t));
            // isNull is true past the end of the array, so a question with two options hides boxes
            // 3 and 4.
            if(!choicesAnswersArray.isNull(3)){
			String ansLine = choicesAnswersArray.getJSONObject(3).getString("Answer");
			SpannableStringBuilder choices = (SpannableStringBuilder) Html.fromHtml(new String(ansLine.toCharArray(),0,ansLine.length()));
			answer4EditText.setText(trimNewlines(choices));
            }else{
				
				answer4EditText.setVisibility(View.INVISIBLE);
				checkBox4.setVisibility(View.INVISIBLE);
				
			}
			
			if(!choicesAnswersArray.isNull(2)){
			String ansLine = choicesAnswersArray.getJSONObject(2).getString("Answer");
			SpannableStringBuilder choices = (SpannableStringBuilder) Html.fromHtml(new String(ansLine.toCharArray(),0,ansLine.length()));
			answer3EditText.setText(trimNewlines(choices));
			}else{
				
				answer3EditText.setVisibility(View.INVISIBLE);
				checkBox3.setVisibility(View.INVISIBLE);
			}
			
			if(!choicesAnswersArray.isNull(1)){
			String ansLine = choicesAnswersArray.getJSONObject(1).getString("Answer");
			SpannableStringBuilder choices = (SpannableStringBuilder) Html.fromHtml(new String(ansLine.toCharArray(),0,ansLine.length()));
			answer2EditText.setText(trimNewlines(choices));
			}else{
				
				answer2EditText.setVisibility(View.INVISIBLE);
				checkBox2.setVisibility(View.INVISIBLE);
			}
			
			
			if(!choicesAnswersArray.isNull(0)){
			String ansLine = choicesAnswersArray.getJSONObject(0).getString("Answer");
			SpannableStringBuilder choices = (SpannableStringBuilder) Html.fromHtml(new String(ansLine.toCharArray(),0,ansLine.length()));
			answer1EditText.setText(trimNewlines(choices));
			}else{
				
				answer1EditText.setVisibility(View.INVISIBLE);
				checkBox1.setVisibility(View.INVISIBLE);
			}
			
			
			Drawable decodedDrawableImage;
			// With an Image key, the Base64 image is decoded and the view sized to it; otherwise
			// the view shrinks back to its placeholder.
			if (questionObj.has("Image")) {
				String userBase64Image=questionObj.getString("Image");
				decodedDrawableImage = decodeBase64Drawable(userBase64Image);
				imageTextView=(TextView)findViewById(R.id.textViewImage);
				sizeImageView(imageTextView, decodedDrawableImage, decodedDrawableImage.getIntrinsicWidth(), decodedDrawableImage.getIntrinsicHeight());
			}else{
				resetImageView();
			}
			// The explanation is shown only in review mode and only when its text is non-empty; in
			// every other case it is cleared and hidden.
			if(isFinished){
				if(questionObj.has("CorrectAnswerExplanation")){
					if(questionObj.getString("CorrectAnswerExplanation").length()>0){
						answerDetailEditText.setVisibility(View.VISIBLE);	
				        SpannableStringBuilder explanationText = (SpannableStringBuilder) Html.fromHtml(new String(questionObj.getString("CorrectAnswerExplanation")));
				        answerDetailEditText.setText(trimNewlines(explanationText));
					}else{
						answerDetailEditText.setText("");
						answerDetailEditText.setVisibility(View.INVISIBLE);
					}
				}else{
					answerDetailEditText.setText("");
					answerDetailEditText.setVisibility(View.INVISIBLE);
				}
			}else{
				answerDetailEditText.setText("");
				answerDetailEditText.setVisibility(View.INVISIBLE);
			}
			
			
			if(isFinished){	
				for(int k=1;k<=allCheckboxes.length;k++){
					allCheckboxes[k-1].setEnabled(false);
				}
				// In review the option fields lose their click listeners, so tapping an option's
				// text can no longer change a box.
				answer1EditText.setOnClickListener(null);
				answer2EditText.setOnClickListener(null);
				answer3EditText.setOnClickListener(null);
				answer4EditText.setOnClickListener(null);
				// The correct texts are taken by question position, which matches the order built
				// in randomizeAnswerOptions.
				JSONArray correctAnswerJsonArray = (JSONArray) correctAnswerTexts.get(questionNo-1);
				// Mark every option whose text matches one of the correct answers
				for(int i=1;i<=allCheckboxes.length;i++){
					String htmlString="";
					switch(i){
					case 1:
						htmlString = Html.toHtml(new SpannableString(answer1EditText.getText()));
						break;
					case 2:
						htmlString = Html.toHtml(new SpannableString(answer2EditText.getText()));
						break;
					case 3:
						htmlString =  Html.toHtml(new SpannableString(answer3EditText.getText()));
						break;
					case 4:
						htmlString = Html.toHtml(new SpannableString(answer4EditText.getText()));
						break;
					}
					// The option shown on screen is turned back into HTML and normalised with the
					// same helpers finishQuiz uses, so a match here agrees with how the question
					// was scored.
					Spannable editSpannable = (Spannable) Html.fromHtml(htmlString);
					editSpannable = copySpans(editSpannable);
					String answerHtmlValue = Html.toHtml(trimNewlines(new SpannableStringBuilder(editSpannable))).trim();
					answerHtmlValue=stripParagraphTags(answerHtmlValue);
					
					// Both sides write a non-breaking space as &nbsp before comparing, so the two
					// encodings of that space match.
					answerHtmlValue=answerHtmlValue.replaceAll("&#160", "&nbsp");
					for (int j=0;j<correctAnswerJsonArray.length();j++){
						String ansText =correctAnswerJsonArray.getString(j);
						ansText=ansText.replaceAll("&#160", "&nbsp");
						// Quizzes whose QUIZ_APP_CODE_VERSION is below 27, or missing and so 0,
						// have their stored correct text run through the same HTML conversion
						// first; from 27 on it is compared as stored after paragraph tags are
						// removed.
						if(appCodeVersion <27){
							ansText =Html.toHtml(trimNewlines(new SpannableStringBuilder(ansText))).trim();
						}
						ansText=stripParagraphTags(ansText);
					if(answerHtmlValue.trim().equals(ansText)){
						allCheckboxes[i-1].setBackgroundColor(Color.GREEN);
						}
					}
				}
			}else{	
				// Outside review the boxes are enabled again.
				for(int k=1;k<=allCheckboxes.length;k++){
					allCheckboxes[k-1].setEnabled(true);
				}
				
			}
			
			questionNumberTextView.setText("Q "+questionNo);
			progressButton.setText(questionNo+"/"+totalQuestions);
				// Previous is hidden on the first question and Next on the last, which keeps
				// loadPrevious and loadNext from the buttons inside 1..totalQuestions.
				if (questionNo == 1) {
				previousButton.setVisibility(View.GONE);
			} else {
				previousButton.setVisibility(View.VISIBLE);
			}
			if(questionNo == totalQuestions){
			nextButton.setVisibility(View.GONE);
			}else{
				nextButton.setVisibility(View.VISIBLE);
			}
			
		} catch (Exception e) {
			// Any failure here, such as questionNo past the end of questions, shows a toast and
			// leaves the screen partly updated.
			Toast.makeText(getBaseContext(), "Next question is blank, edit Quiz to add question", Toast.LENGTH_LONG).show();
			Log.e("issue in displaying question:",e.toString());
		}
		
	}
	
	/**
	 * Sets the view to 60% of the screen width and scales the height to keep the image's
	 * proportions. Example: a 1080-pixel screen gives 648; a 400x300 image then gets 648 * 300 /
	 * 400 = 486. A zero width or height falls back to a square, which also avoids dividing by
	 * zero.
	 */
	public void sizeImageView(TextView imageView,Drawable drawable,int imageWidth,int imageHeight){
		int width = (int) (getScreenWidth()*0.6); 
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = width;
		if((imageWidth !=0) && (imageHeight !=0)){
			params.height = width*imageHeight/imageWidth;
		 }else{
			 params.height=width;
		}
		imageView.setLayoutParams(params);
		imageView.setBackgroundDrawable(drawable);
		imageView.setText("");
	}
	
	/**
	 * The event first goes through normal dispatch so the views still get their touches, and then
	 * to the gesture detector, whose result is returned for every event.
	 */
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);

    }
	
	/**
	 * First call: saves the screen's answers, scores, records and reports the result, and shows
	 * the dialog. While finished is true, the same call just closes the activity.
	 */
	public void finishQuiz(View v) {
		if (finished){
			finish();
		} else {
			// Saves the current screen first, or the ticks on the last question shown would not be
			// scored.
			saveCurrentAnswers();
			int correctAnswers = 0;
			try {
				// Loops only over saved entries, so questions past the furthest one saved add
				// nothing; a question whose answer count differs from its correct count also
				// scores nothing.
				for (int i = 0; i < userAnswerTexts.length(); i++) {
					JSONArray userAnswerJsonArray= userAnswerTexts.getJSONArray(i);
					JSONArray correctAnswerJsonArray = correctAnswerTexts.getJSONArray(i);
					if(userAnswerJsonArray.length()==correctAnswerJsonArray.length()){
					int correctAnswerCount=correctAnswerJsonArray.length();
					int matchedAnswer=0;
					// Counts every matching pair of user and correct text after both are
					// normalised as in review. Example: correct [X, Y] with user [X, Y] gives 2
					// matches and scores; user [X, Z] gives 1 and does not.
					for (int j = 0; j < (userAnswerJsonArray.length()); j++) {
						for (int k = 0; k < (correctAnswerJsonArray.length()); k++) {
							String userAnswerText = userAnswerJsonArray.get(j).toString();
							Spannable editSpannable = (Spannable) Html.fromHtml(trimNewlines(new SpannableStringBuilder(userAnswerText)).toString());
							editSpannable = copySpans(editSpannable);
							String answerHtmlValue = Html.toHtml(trimNewlines(new SpannableStringBuilder(editSpannable))).trim();
							
							// Both sides write a non-breaking space as &nbsp, so the two encodings
							// of that space still compare equal.
							answerHtmlValue=answerHtmlValue.replaceAll("&#160", "&nbsp");
							String ansText =correctAnswerJsonArray.get(k).toString();
							ansText=ansText.replaceAll("&#160", "&nbsp");
							if(appCodeVersion <27){
							ansText =Html.toHtml(trimNewlines(new SpannableStringBuilder(ansText))).trim();
							}
							if(answerHtmlValue.equals(ansText)){
								matchedAnswer++;
							}
							
						}
					}
					if(matchedAnswer==correctAnswerCount){
						correctAnswers+=1;
					}
					}
				}
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.CatchToast_Text_ErrorCalculatingScore)+" : "+e.toString(), Toast.LENGTH_LONG).show();
            }

			com.google.api.client.util.DateTime quizDateTime =new com.google.api.client.util.DateTime(new Date());
			// Score record in the form "correct/total:name", e.g. "7/10:History"; writeScoreLog
			// reads the correct count back from the part before the slash.
			String quizMark = (Integer.toString(correctAnswers)) + "/" + (Integer.toString(totalQuestions)) + ":" + currentQuizName;

			saveScore(getBaseContext(), quizDateTime.toString(), quizMark);
			if (timerEnabled) {
				// The countdown is stopped once the quiz is scored.
				countDownTimer.cancel();
			}
			
			if(quizLogEnabled){
				// The first 19 characters of the RFC 3339 time are the date and time to the
				// second, dropping the fraction and time zone.
				String dateForScoreLog=quizDateTime.toString().substring(0, 19);
				writeScoreLog(dateForScoreLog, currentQuizName, quizMark);
			}
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			// Passing means at least passScore questions fully correct.
			if (correctAnswers >= passScore) {
				alertDialog.setTitle(getResources().getString(R.string.AlertDialog_Title_WellDone));
			} else {
				alertDialog.setTitle(getResources().getString(R.string.AlertDialog_Title_BetterNextTime));
			}
			
			alertDialog.setMessage(correctAnswers + " / " + totalQuestions);
			// The Review button is only added when the quiz allows review; Quit is always offered.
			if(reviewModeEnabled){
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.Button_Text_Review),new ContinueQuizDialogListener(this));
			}	
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.Button_Text_Quit),new QuitQuizDialogListener(this));
				alertDialog.show();
		}
	}
	
	/**
	 * Turns Base64 text into a drawable; malformed Base64 makes Base64.decode throw to the caller.
	 */
	@Override
	public Drawable decodeBase64Drawable(String base64Encoded) {
		byte[] data = Base64.decode(base64Encoded,Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
        return new BitmapDrawable(getResources(), bitmap);
		
	}

	
	
	/**
	 * Saves before changing currentQuestion, because saveCurrentAnswers writes to slot
	 * currentQuestion - 1; in the other order the answers would land on the wrong question. No
	 * bounds check is made here.
	 */
	public void loadNext() {
		saveCurrentAnswers();
		currentQuestion += 1;
		showQuestion(currentQuestion,finished);
	}
	
	public void loadNext(View v) {
		loadNext();
	}
	
	/**
	 * Same save-then-move order as loadNext, one question back.
	 */
	public void loadPrevious() {
		saveCurrentAnswers();
		currentQuestion -= 1;
		showQuestion(currentQuestion,finished);
	}
	
	public void loadPrevious(View v) {
		loadPrevious();
	}
	
	/**
	 * Turns off long presses on the option and explanation fields and installs one click listener
	 * per option field.
	 */
	public void setupAnswerClicks(){
		answer1EditText.setLongClickable(false);
		answer2EditText.setLongClickable(false);
		answer3EditText.setLongClickable(false);
		answer4EditText.setLongClickable(false);
		answerDetailEditText.setLongClickable(false);
		answer1EditText.setOnClickListener(new CheckBox1ToggleListener(this));
		answer2EditText.setOnClickListener(new CheckBox2ToggleListener(this));
		answer3EditText.setOnClickListener(new CheckBox3ToggleListener(this));
		answer4EditText.setOnClickListener(new CheckBox4ToggleListener(this));
	}
	
	
	/**
	 * Records the ticked boxes of the question on screen at slot currentQuestion - 1, overwriting
	 * any earlier save. Boxes are checked 1 to 4 in order, so the numbers are always ascending,
	 * which writeScoreLog relies on. With nothing ticked, both entries are empty arrays; saving
	 * past the end pads the arrays with nulls, as org.json does.
	 */
	public void saveCurrentAnswers() {
		try {
			JSONArray checkedIndices = new JSONArray();
			JSONArray checkedTexts = new JSONArray();
			if(checkBox1.isChecked()){
				checkedIndices.put(1);
				checkedTexts.put(Html.toHtml(trimNewlines(new SpannableStringBuilder(answer1EditText.getText()))));
			}	
			if(checkBox2.isChecked()){
				checkedIndices.put(2);
				checkedTexts.put(Html.toHtml(trimNewlines(new SpannableStringBuilder(answer2EditText.getText()))));
			
			}			
			if(checkBox3.isChecked()){
					checkedIndices.put(3);
					checkedTexts.put(Html.toHtml(trimNewlines(new SpannableStringBuilder(answer3EditText.getText()))));
				}
			if(checkBox4.isChecked()){
					checkedIndices.put(4);
					checkedTexts.put(Html.toHtml(trimNewlines(new SpannableStringBuilder(answer4EditText.getText()))));
				}
			
			// Both arrays are written at the same slot so the numbers and texts stay paired.
			userAnswerIndices.put(currentQuestion - 1, checkedIndices);
			userAnswerTexts.put(currentQuestion - 1, checkedTexts);
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.CatchToast_Text_IssueUpdatingAnswer)+" : "+e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Back never closes the screen directly; the user must confirm in a dialog first.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Do you want to finish ths quiz?");
		alertDialog.setPositiveButton(getResources().getString(R.string.Button_Text_Okay),new FinishQuizDialogListener(this));
		alertDialog.setNegativeButton(getResources().getString(R.string.Button_Text_Cancel), new CloseDialogListener(this));
		alertDialog.create().show();

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, as Android requires.
		boolean customTitleSupported =requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_run_quiz);
		if ( customTitleSupported ) {
		    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_quiz);
		}
		TextView textView=(TextView)findViewById(R.id.titletextView);
		textView.setText(getString(R.string.title_activity_run_quiz));
		ImageView imageView = (ImageView)findViewById(R.id.imageView1);
		RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.titlebarQuizRelativeLayout);
		relativeLayout.setBackgroundColor(Color.parseColor("#2683c2"));
		
		progressButton = (Button) findViewById(R.id.buttonMenu);
	    progressButton.setBackgroundResource(0);
	    progressButton.setTypeface(null, Typeface.BOLD);
		Intent intent = getIntent();
		String quizFileName = intent.getStringExtra("QUIZ_FILE_NAME");
		quizLogEnabled = intent.getBooleanExtra("ENABLE_QUIZ_LOG", false);
		questionEditText = (EditText) findViewById(R.id.editTextQuestion);
		answer1EditText = (EditText) findViewById(R.id.editText1);
		answer2EditText = (EditText) findViewById(R.id.editText2);
		answer3EditText = (EditText) findViewById(R.id.editText3);
		answer4EditText = (EditText) findViewById(R.id.editText4);
		questionNumberTextView = (TextView) findViewById(R.id.questionNumberTextView);
		
		nextButton = (Button) findViewById(R.id.buttonNext);
		previousButton = (Button) findViewById(R.id.buttonPrevious);
		checkBox1=(CheckBox) findViewById(R.id.checkBox1);
		checkBox2=(CheckBox) findViewById(R.id.checkBox2);
		checkBox3=(CheckBox) findViewById(R.id.checkBox3);
		checkBox4=(CheckBox) findViewById(R.id.checkBox4);
		imageTextView = (TextView)findViewById(R.id.textViewImage);
		answerDetailEditText = (EditText)findViewById(R.id.answerDetailEditText);
		timerTextView = (TextView) findViewById(R.id.textViewTimer);
		finishButton = (Button) findViewById(R.id.button3);
		headerLayout=(RelativeLayout)findViewById(R.id.headerLayout);
		setupAnswerClicks();
		
		StringBuffer quizText = new StringBuffer("");
		FileInputStream fIn;
		String quizData;
		try {
			// The file is read line by line and joined without line breaks, which leaves valid
			// JSON unchanged as long as no string value spans lines.
			fIn =getBaseContext().openFileInput(quizFileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fIn, "UTF-8"));
			String readString = null;

			while ((readString = reader.readLine()) != null) {
				quizText.append(readString);
			}

			quizData = new String(quizText);
			reader.close();
			quizJson = new JSONObject(quizData);
		
			// The quiz name is the text after the first underscore of the file name, e.g.
			// "abc_History" gives "History"; each of the three marker strings below, if present,
			// cuts the name at its start.
			currentQuizName = quizFileName.substring(quizFileName.indexOf("_") + 1);
			
			if(currentQuizName.contains(getResources().getString(R.string.Text_NotAllowedUpload))){
				int uploadStringIndex = currentQuizName.indexOf(getResources().getString(R.string.Text_NotAllowedUpload));
				currentQuizName = currentQuizName.substring(0, uploadStringIndex);
			}
			if(currentQuizName.contains(getResources().getString(R.string.Text_NotAllowedDownload))){
				int uploadStringIndex = currentQuizName.indexOf(getResources().getString(R.string.Text_NotAllowedDownload));
				currentQuizName = currentQuizName.substring(0, uploadStringIndex);
			}
			if(currentQuizName.contains(getResources().getString(R.string.Text_NotAllowedShared))){
				int uploadStringIndex = currentQuizName.indexOf(getResources().getString(R.string.Text_NotAllowedShared));
				currentQuizName = currentQuizName.substring(0, uploadStringIndex);
			}
			
			// currentQuizName must already be set, because remapAnswerIndices reads the questions under
			// that key.
			quizJson=remapAnswerIndices(quizJson);
			questions = quizJson.getJSONArray(currentQuizName);
			// PASS_SCORE and TOTAL_QUIZ_QUESTIONS are required; if either is missing or not an
			// integer, the general catch below shows a toast and closes the screen.
			passScore = Integer.parseInt(quizJson.getString("PASS_SCORE"));
			
			totalQuestions=Integer.parseInt(quizJson.getString("TOTAL_QUIZ_QUESTIONS"));
			// Missing settings keep their defaults: code version 0, review on, both shuffles on,
			// and no timer.
			if(!quizJson.isNull("QUIZ_APP_CODE_VERSION")){
			appCodeVersion=quizJson.getInt("QUIZ_APP_CODE_VERSION");
			}else{
				appCodeVersion=0;
				}
			if(!quizJson.isNull("REVIEW_MODE_ENABLED")){
				reviewModeEnabled=quizJson.getBoolean("REVIEW_MODE_ENABLED");
			}
			if(!quizJson.isNull("QUIZ_TIME_LIMIT")){
				timeLimitText=quizJson.getString("QUIZ_TIME_LIMIT");
			}
			// A non-empty time limit turns the timer on; text that is not an integer throws and
			// closes the screen through the general catch.
			if((timeLimitText.length()>0)){
				timerEnabled=true;
				timeLimitMinutes=Integer.parseInt(timeLimitText);
				timerTextView.setVisibility(View.VISIBLE);
			}else{
				timerEnabled=false;
				timerTextView.setVisibility(View.GONE);
			}
			 if(!quizJson.isNull("SHUFFLE_QUESTIONS_ENABLED")){
				shuffleQuestionsEnabled=quizJson.getBoolean("SHUFFLE_QUESTIONS_ENABLED"); 
			}
			 if(!quizJson.isNull("SHUFFLE_ANSWER_OPTIONS_ENABLED")){
					shuffleAnswersEnabled=quizJson.getBoolean("SHUFFLE_ANSWER_OPTIONS_ENABLED"); 
			}
			 // An empty or missing logo falls back to the launcher icon; a present one is set as
			 // the view's background.
			 if(!quizJson.isNull("QUIZ_LOGO")){
				 if(quizJson.getString("QUIZ_LOGO").length()>0){
					 logoImage = quizJson.getString("QUIZ_LOGO");
					 imageView.setBackgroundDrawable(decodeBase64Drawable(logoImage));
					 
				 }
				 else{
					 imageView.setImageResource(R.drawable.ic_launcher);
					
				}
			}else{
				imageView.setImageResource(R.drawable.ic_launcher);
				}
			
			
			if(!quizJson.isNull("BACKGROUND_IMAGE")){
				if((quizJson.getString("BACKGROUND_IMAGE").length()>0)){
				backgroundImage = quizJson.getString("BACKGROUND_IMAGE");
				ScrollView sv = (ScrollView)findViewById(R.id.topScrollView);
				sv.setBackgroundDrawable(decodeBase64Drawable(backgroundImage));
				}
			}
			
			progressButton.setText("1"+"/"+totalQuestions);
			textView.setText(currentQuizName);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setGravity(Gravity.CENTER);
		
			} catch (FileNotFoundException e) {
			Toast.makeText(
					getBaseContext(),
					getResources().getString(R.string.CatchToast_Text_NotAbleToGetQuizFile) + " : "
					+ e.toString(), Toast.LENGTH_LONG).show();
			// Returning here skips all setup below, including the gesture detector and the timer.
			finish();
			return;
		} catch (Exception e) {
				Toast.makeText(getBaseContext(), "Issue in running the quiz. You can contact us for any help/support. Error-> "+e.toString(), Toast.LENGTH_LONG)
				.show();
				finish();
				return;
			}
		
		previousButton.setVisibility(View.GONE);
		progressButton.setText("1"+"/"+totalQuestions);
		questionNumberTextView.setText("Q 1");
		// Shuffling also trims the questions to totalQuestions; without shuffling, the full array
		// is kept in file order.
		if (shuffleQuestionsEnabled)
			questions = pickRandomQuestions(questions, totalQuestions);
		// Must follow the question shuffle, because correctAnswerTexts is stored by each
		// question's final position.
		questions = randomizeAnswerOptions(questions);
		showQuestion(currentQuestion, finished);
		
		if (timerEnabled) {
			// The limit is converted to milliseconds with a one-second tick, e.g. 15 minutes gives
			// 15 * 60 * 1000 = 900000; timeLimitMinutes is a long, so the product does not
			// overflow an int.
			countDownTimer = new QuizCountdownTimer(this,timeLimitMinutes * 60 * 1000, 1000);
			countDownTimer.start();
		}
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayoutQuizRun);
		addAdView(mainLayout);
		
		// The detector is created last, so touch handling through dispatchTouchEvent relies on
		// onCreate having run to this point.
		gestureDetector = new GestureDetector(this, gestureListener);
		
	}
	/**
	 * Puts the image view back to its placeholder: a 5 dp strip with no background and the
	 * placeholder text.
	 */
	public void resetImageView(){
		imageTextView=(TextView)findViewById(R.id.textViewImage);
		// The dp value is converted to pixels and truncated, e.g. at a density of 2.625, 5 dp is
		// 13.125 and becomes 13 pixels.
		imageTextView.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getResources().getDisplayMetrics());
		imageTextView.setBackgroundDrawable(null);
		imageTextView.setText(getString(R.string.TextView_Text_Image));
		
	}
}
