/*
 * Shared base for the app's screens. It turns quiz spreadsheets into JSON quiz files in private
 * storage, runs the login, sign-up, activation and password-recovery dialogs, starts quiz uploads
 * and library browsing, sends notification mail and checks the premium subscription. Settings such
 * as the mail server, encryption keyword, quotas and categories come from the name/value table
 * that FirstActivity.getPublicQuizzes returns, read through getValueByKey. Methods, listeners and
 * tasks pass state through mutable instance fields: mode flags like isSignUp, isLoginMode and
 * isPrivateRequest, plus errorMessage, appContext, quizName and currentUser. Each entry point
 * therefore sets these fields before starting work that reads them later. Small SharedPreferences
 * helpers store login, score, quiz-list and misc values, always writing with a synchronous commit.
 */
package com.brivavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingHelper;
import com.evlaren.brivavia.infotable.model.InfoTableEntry;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Common functionality shared by the app's activities.
 */
public class BaseActivity extends Activity {
	
//	Used to display menu options
	private String[] menuItems;
	
//	Used to display popup menu
	PopupWindow menuPopup;
	
	com.evlaren.brivavia.account.UserTableListResponse usersByEmail;
	
	/**
	 * Decodes an image file at reduced resolution so its longer side lands near reqSize, using a
	 * power-of-two inSampleSize. The file is read twice: once for bounds only, then for pixels.
	 * Any exception, including a missing or unreadable file, is swallowed and null is returned, so
	 * callers must check for null.
	 */
	public static Bitmap decodeSampledBitmap(File file, int reqSize) {

	        Bitmap bm = null;
	        try {
	            // First decode with inJustDecodeBounds=true to check dimensions
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
	            // outWidth and outHeight.
	            options.inJustDecodeBounds = true;
	            // A second stream is needed for the real decode because the first one has already
	            // been read to the end.
	            FileInputStream fis = new FileInputStream(file);
	            BitmapFactory.decodeStream(fis, null, options);
	            fis.close();

	            // A scale of 1 means full size, and it is kept when both sides already fit within
	            // reqSize.
	            int scale = 1;
	            if (options.outHeight > reqSize || options.outWidth > reqSize) {
	                // The exponent is log base 0.5 of reqSize/longestSide, rounded to the nearest
	                // whole number. Example: a 4000px side with reqSize 1000 gives ratio 0.25,
	                // exponent 2, scale 4, so the result is 1000px. A 1500px side gives ratio
	                // 0.667, exponent 0.585 rounded to 1, scale 2, so the result is 750px.
	                // Rounding can therefore land below reqSize.
	                scale = (int) Math.pow(2, (int) Math.round(Math.log(reqSize / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
	            }

	            // Decode bitmap with inSampleSize set
	            BitmapFactory.Options options2 = new BitmapFactory.Options();
	            // The decoder sub-samples by this factor, so a scale of 4 keeps one pixel in four
	            // along each axis and uses about one sixteenth of the memory.
	            options2.inSampleSize = scale;
	             fis = new FileInputStream(file);
	            bm = BitmapFactory.decodeStream(fis, null, options2);
	            fis.close();
	        } catch (Exception e) {
	        }
	        // This is null if either decode failed or an exception was caught above.
	        return bm;
	   
	}

//	Defines popup menu layout and list items
	private ArrayAdapter<String> createMenuAdapter(String[] items) {
		// Each popup menu row uses the platform's single-line list layout. ListItemAdapter
		// receives this activity twice, as context and as owner.
		return new ListItemAdapter(this, this, android.R.layout.simple_list_item_1, items);
	}
	
	public  Spannable copySpans(Spannable body){
		
		Object[] spanned = body.getSpans(0, body.length(), Object.class);
		
		Spannable src = Spannable.Factory.getInstance().newSpannable(body.toString());
		
		
		if (spanned != null && spanned.length > 0) {
           
            for (int i = spanned.length - 1; i >= 0; i--) {
                src.setSpan(spanned[i], body.getSpanStart(spanned[i]), body.getSpanEnd(spanned[i]), body.getSpanFlags(spanned[i]));
            }
            return body;
        }
       
        return body;
	}
	
	/**
	 * Removes leading and trailing newline characters from the builder in place and returns the
	 * same builder, so spans on the remaining text stay attached. The loops only count newlines on
	 * a String copy, and the deletes are then applied to the builder itself.
	 */
	public SpannableStringBuilder trimNewlines(SpannableStringBuilder strToTrim){
		String str=strToTrim.toString();
		int startingLength =0;
		int endingLength = 0;
		// This counts leading newlines. For "\n\nabc\n", startingLength becomes 2.
		while((str.length()>0)&&(str.startsWith("\n"))){
			str = str.substring(1);
			startingLength++;
		}
		// This counts trailing newlines on what remains. An all-newline input is fully consumed by
		// the first loop, so endingLength stays 0 and no double deletion happens.
		while ((str.length()>0)&&(str.endsWith("\n"))) {
		str = str.substring(0, str.length()-1);
		endingLength++;
		}
		// The first delete shortens the builder before the second delete reads its length. For
		// "\n\nabc\n", the first delete yields "abc\n" and the second removes index 3, leaving
		// "abc".
		return strToTrim.delete(0,startingLength).delete(strToTrim.length()-endingLength, strToTrim.length());
	}
	
	/**
	 * Encodes a drawable's bitmap as Base64 JPEG text. The drawable must be a BitmapDrawable,
	 * otherwise the cast throws ClassCastException.
	 */
	public String drawableToBase64(Drawable imageDrawable) throws IOException{
		
		Bitmap b=((BitmapDrawable)imageDrawable).getBitmap();
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// JPEG at quality 100 still drops any alpha channel, because JPEG has no transparency.
		b.compress(Bitmap.CompressFormat.JPEG, 100, bao);
		// Base64.DEFAULT wraps output lines at 76 characters. decodeBase64Drawable decodes with
		// the same flag, so the two round-trip.
		String base64=Base64.encodeToString(bao.toByteArray(),Base64.DEFAULT);
		bao.close();
		return base64;
	} 
	
//	Parses the first sheet of the quiz excel file and saves it as a JSON quiz file, returns the file name
	public String importExcelQuiz(File file) {

		FileOutputStream fos;
		int totalQuestions, passScore;
		JSONArray questionArray;
		JSONObject jsonObject;
		JSONObject answer4Holder;
		JSONObject answer3Holder;
		JSONObject answer2Holder;
		JSONObject answer1Holder;
		JSONArray answersArray;
		JSONObject questionHolder;
		JSONArray correctAnswerArray;
		
		boolean reviewMode;
		int emptyCount;
		boolean blankRow;
		int questionBankCapacity;
		String fileName = null;
		
		// The sheet layout is read by (column, row), both zero-based. B2 holds the quiz name, B3
		// the question count to present, B4 the pass score, B6 to B8 review mode and time limit,
		// and rows from index 9 hold one question each. Any exception, such as a non-numeric cell
		// or a missing sheet, shows the syntax alert and returns null instead of a file name.
		try {
			fileName = null;
			emptyCount = 0;
			
				// Only the first sheet of the workbook is read, through the jxl library.
				jxl.Sheet sheet = jxl.Workbook.getWorkbook(file).getSheet(0);
		// Determine the name of the quiz inside the excel file
				String quizName ="";
					// An empty name cell falls back to "Test", so the output file name is never
					// just the app name plus "_".
					String quizNameStr = sheet.getCell(1, 1).getContents();
						if (quizNameStr.length() == 0) {
							quizName = "Test";
						} else
							quizName = quizNameStr;
			

				// An empty B4 cell means a pass score of 0. Non-numeric text throws and aborts the
				// import.
				if (sheet.getCell(1, 3).getContents().length() > 0) {
					passScore = Integer.parseInt(sheet.getCell(1, 3).getContents());
				} else {
					passScore = 0;
				}
				String timeLimit = "";
				// Review mode and the time limit are read from the sheet only for an active
				// premium account. Every other case forces review mode on with no time limit,
				// whatever the sheet says.
				if(FirstActivity.isAccountActive()){
//				Determine whether quiz is in review is mode for premium member accounts
				if(FirstActivity.getCurrentAccount().getMembership().equals(getResources().getString(R.string.Text_Membership_Premium))){
				// Boolean.parseBoolean is true only for the text "true" in any case, so an empty
				// or misspelled cell means false.
				reviewMode = Boolean.parseBoolean(sheet.getCell(1, 5).getContents());
				boolean setQuizTimeLimit = Boolean.parseBoolean(sheet.getCell(1, 6).getContents());
				if(setQuizTimeLimit)
					timeLimit = sheet.getCell(1, 7).getContents();
				}
				else
					reviewMode = true;
				}
				else{
					reviewMode = true;
				}

//				Create JSONArray to hold every question and answer
				jsonObject = new JSONObject();
				questionArray = new JSONArray();
				
				// getRows bounds the loop, so a sheet with fewer than ten rows yields no
				// questions.
				questionBankCapacity = sheet.getRows();
				int quesNum = 0;

//				Questions start at row 9 and end at the first row without a question
				for (quesNum = 9; quesNum < questionBankCapacity
						&& sheet.getCell(0, quesNum).getContents().trim().length() != 0; quesNum++) {
//						Check for blank row
						blankRow = (sheet.getCell(1, quesNum).getContents().toString().trim().length() == 0)
								&& (sheet.getCell(2, quesNum).getContents().toString().trim()
										.length() == 0)
								&& (sheet.getCell(3, quesNum).getContents().toString().trim()
										.length() == 0)
								&& (sheet.getCell(4, quesNum).getContents().toString().trim()
										.length() == 0);
						// A row with question text but all four answer cells blank is skipped and
						// counted, so later questions shift down to close the gap.
						if (blankRow) {
							emptyCount += 1;
							continue;
						}

						answer4Holder = new JSONObject();
						answer3Holder = new JSONObject();
						answer2Holder = new JSONObject();
						answer1Holder = new JSONObject();
//						Take question and answer choices from excel to JSONArray
						answersArray = new JSONArray();
						questionHolder = new JSONObject();
						correctAnswerArray = new JSONArray();
						// Answers are appended from column E back to column B, so index 0 of the
						// Answers array holds column E. Each cell is parsed as HTML, stripped of
						// edge newlines and turned back into HTML.
						answer4Holder
								.put("Answer",
										           Html.toHtml(trimNewlines((SpannableStringBuilder) Html.fromHtml(new String(sheet.getCell(4, quesNum).getContents())))). trim());
						
						answersArray.put(answer4Holder);
						answer3Holder
								.put("Answer",
										           Html.toHtml(trimNewlines((SpannableStringBuilder) Html.fromHtml(new String(sheet.getCell(3, quesNum).getContents())))). trim());
						
						answersArray.put(answer3Holder);
						answer2Holder
								.put("Answer",
										           Html.toHtml(trimNewlines((SpannableStringBuilder) Html.fromHtml(new String(sheet.getCell(2, quesNum).getContents())))). trim());
						
						answersArray.put(answer2Holder);
						answer1Holder
								.put("Answer",
										           Html.toHtml(trimNewlines((SpannableStringBuilder) Html.fromHtml(new String(sheet.getCell(1, quesNum).getContents())))). trim());
						
						answersArray.put(answer1Holder);
						
						// Column F lists correct answer numbers separated by commas, with optional
						// spaces, such as "1, 3". Each number is parsed as an int, so an empty or
						// non-numeric entry throws and aborts the whole import.
						String[] correctChoices = (sheet.getCell(5, quesNum).getContents())
								.split("\\s*,\\s*");
						List<String> choices = Arrays.asList(correctChoices);
						int correctAns;
						for (int i = 0; i < choices.size(); i++) {

							correctAns = Integer.parseInt(choices.get(i));
							correctAnswerArray.put(correctAns);
						}
							questionHolder.put("CorrectAnswers", correctAnswerArray);
							
							questionHolder.put("Answers",
									answersArray);
							
							questionHolder.put("Question",
									sheet.getCell(0, quesNum).getContents());
							
							questionHolder.put(
									"CorrectAnswerExplanation",
									sheet.getCell(6, quesNum).getContents());

						// The index subtracts the skipped blank rows. With rows 9, 10 (blank) and
						// 11, the questions land at indexes 0 and 1 with no hole.
						questionArray
								.put((quesNum - 9) - emptyCount, questionHolder);

				}

//				Determine total number of questions in question bank
				questionBankCapacity = (quesNum - emptyCount);
//				Determine number of questions to present to user
				if (sheet.getCell(1, 2).getContents().length() > 0) {
					// B3 caps how many questions a quiz run presents. When it is empty, the
					// default is the full bank size, since questionBankCapacity - 9 equals the
					// number of non-blank question rows.
					totalQuestions = Integer.parseInt(sheet.getCell(1, 2).getContents());
				} else {
					// Example: the loop stops at row 20 with one blank row, so
					// questionBankCapacity is 19 and the default count is 10.
					totalQuestions = questionBankCapacity - 9;
				}
				// The requested count is clamped to the questions actually read, so B3 = 50 on a
				// ten-question sheet becomes 10.
				if (totalQuestions > ((quesNum - (9 + emptyCount)))) {
					totalQuestions = (quesNum - (9 + emptyCount));
				}

				// The pass score can never exceed the number of questions presented.
				if (passScore > totalQuestions) {
					passScore = totalQuestions;
				}
				// The regex test ignores case, but String.replace matches exact case. A name
				// holding the Text_NotAllowedUpload text in another case keeps it after this step
				// and reaches the rename block below.
				if (Pattern
						.compile(
								java.util.regex.Pattern.quote(getResources()
										.getString(
												R.string.Text_NotAllowedUpload)),
								Pattern.CASE_INSENSITIVE).matcher(quizName)
						.find()) {
					quizName = quizName
							.replace(
									getResources().getString(
											R.string.Text_NotAllowedUpload), "");
				} else if (Pattern
						.compile(
								java.util.regex.Pattern.quote(getResources()
										.getString(
												R.string.Text_NotAllowedShared)),
								Pattern.CASE_INSENSITIVE).matcher(quizName)
						.find()) {
					quizName = quizName
							.replace(
									getResources().getString(
											R.string.Text_NotAllowedShared), "");
				}
				// This runs on the name after the removal above. When the text is still present,
				// an existing quiz file saved under the full name is renamed to the name without
				// that text.
				if (Pattern
						.compile(
								java.util.regex.Pattern.quote(getResources()
										.getString(
												R.string.Text_NotAllowedUpload)),
								Pattern.CASE_INSENSITIVE).matcher(quizName)
						.find()) {
					File file2 = getBaseContext().getFileStreamPath(
								getString(R.string.app_name)
										+ "_"
										+ quizName
												.replace(
														getResources()
																.getString(
																		R.string.Text_NotAllowedUpload),
														""));
					File file1 = getBaseContext().getFileStreamPath(
								getString(R.string.app_name) + "_" + quizName);
					// renameTo returns false without throwing if file1 does not exist, and that
					// result is ignored.
					file1.renameTo(file2);
					
				} else if (Pattern
						.compile(
								java.util.regex.Pattern.quote(getResources()
										.getString(
												R.string.Text_NotAllowedShared)),
								Pattern.CASE_INSENSITIVE).matcher(quizName)
						.find()) {
					File file2 = getBaseContext().getFileStreamPath(
								getString(R.string.app_name)
										+ "_"
										+ quizName.replace(
												getResources()
														.getString(
																R.string.Text_NotAllowedShared),
												""));
					File file1 = getBaseContext().getFileStreamPath(
								getString(R.string.app_name) + "_" + quizName);
					file1.renameTo(file2);
				}
				// The question array is stored under the quiz name itself. The remaining keys are
				// fixed names that the quiz reader looks up.
				jsonObject.put(quizName, questionArray);
				// This stores the bank size, the count of non-blank question rows, separately from
				// TOTAL_QUIZ_QUESTIONS, which may be smaller.
				jsonObject.put("TOTAL_QUIZ_QUESTIONS_BANK",
						questionBankCapacity - 9);
				jsonObject.put("PASS_SCORE", passScore);
				jsonObject.put("TOTAL_QUIZ_QUESTIONS", totalQuestions);
				jsonObject.put("REVIEW_MODE_ENABLED", reviewMode);
				jsonObject.put("QUIZ_TIME_LIMIT", timeLimit);
				jsonObject.put("SHUFFLE_QUESTIONS_ENABLED", true);
				// The answers above are HTML, as in quizzes of this app version.
				jsonObject.put("QUIZ_APP_CODE_VERSION", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
				// An imported quiz has no logo or background yet; editing reads both keys.
				jsonObject.put("QUIZ_LOGO", "");
				jsonObject.put("BACKGROUND_IMAGE", "");
				// The file name is the app name, "_", then the quiz name. Other methods take the
				// part after the first "_" as the quiz name.
				fileName = getString(R.string.app_name) + "_" + quizName;
				// MODE_PRIVATE replaces any existing file of the same name, so re-importing a quiz
				// overwrites it.
				fos = openFileOutput(fileName, MODE_PRIVATE);
				OutputStreamWriter osw;
				osw = new OutputStreamWriter(fos, "UTF-8");
				osw.write(jsonObject.toString());
				osw.flush();
				osw.close();
		}catch (Exception e) {
			// showAlert attaches ExitDismissListener to its button.
			showAlert("Syntax error in excel file. Please follow the instructions mentioned in the excel sheet carefully or contact us");
			fileName = null;
		}
		return fileName;
	}
	
	/**
	 * Returns the value of the first entry whose name equals key exactly, or null when none
	 * matches. Callers that parse the result as a number throw on null.
	 */
	public String getValueByKey(List<InfoTableEntry> infoTable, String key){
		String value=null;
		
		for (int i = 0; i < infoTable.size(); i++) {
			if (infoTable.get(i).getName().equals(key)) {
				value = infoTable.get(i).getValue();
				break;
			}

		}
		return value;
	}
	
	/**
	 * Builds a JavaMail session for SMTP over SSL on the given port, with the same timeout for
	 * connecting and reading. Authentication is delegated to MailAuthenticator, which is built
	 * from this activity. sendRecoveryEmail stores senderAddress and senderPassword in fields
	 * before calling this.
	 */
	public Session createMailSession(final String senderEmailAddress, final String senderEmailPassword, final String senderSmtpHost, final String senderSmtpPort, final String connectionTimeOut) {
		
		Properties props = new Properties();
		
		props.put("mail.smtp.host", senderSmtpHost);
		props.put("mail.smtp.port", senderSmtpPort);
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.ssl.enable", "true");
		props.put("mail.smtp.starttls.enable","true");
		props.put("mail.smtp.EnableSSL.enable","true");
		// The SSL socket factory with fallback off makes the connection fail rather than drop to
		// plain sockets.
		props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		props.setProperty("mail.smtp.socketFactory.fallback", "false");
		props.setProperty("mail.smtp.port", senderSmtpPort);
		props.setProperty("mail.smtp.socketFactory.port", senderSmtpPort);
		// The timeout values are strings as read from the info table. JavaMail reads them as
		// milliseconds.
		props.put("mail.smtp.connectiontimeout", connectionTimeOut);
		props.put("mail.smtp.timeout", connectionTimeOut);
		return Session.getInstance(props,
				new MailAuthenticator(this));
	}
	
	/**
	 * Builds the server key for the quiz in quizName and then starts ShareCheckTask. Callers must
	 * first set quizName, appContext and an active current account; beginQuizUpload does this.
	 */
	public void startQuizUpload(){
		errorMessage = null;
		username = FirstActivity.getCurrentAccount().getUserName();
		// The key is the file name after its first "_", then Text_QuizKeySeparator, then the user
		// name. For example, app name "Q" and file "Q_Math" give "Math" + separator + user name.
		quizKey = quizName.substring(quizName.indexOf("_")+1) + appContext.getResources().getString(R.string.Text_QuizKeySeparator)+username;
		// Only one of the two texts is removed, with the upload text taking precedence. The
		// removal is case-sensitive, like the check in importExcelQuiz.
		if (Pattern
				.compile(
						java.util.regex.Pattern.quote(appContext
								.getResources().getString(
										R.string.Text_NotAllowedUpload)),
						Pattern.CASE_INSENSITIVE).matcher(quizName).find()) {
			quizKey = quizKey.replace(appContext
							.getResources().getString(
									R.string.Text_NotAllowedUpload), "");
		} else if (Pattern
				.compile(
						java.util.regex.Pattern.quote(appContext
								.getResources().getString(
										R.string.Text_NotAllowedShared)),
						Pattern.CASE_INSENSITIVE).matcher(quizName).find()) {
			quizKey = quizKey.replace(appContext
					.getResources().getString(
							R.string.Text_NotAllowedShared), "");
		}
	// ShareCheckTask runs with the application context, and its results come back through this
	// activity's fields.
	new ShareCheckTask(this).execute(appContext.getApplicationContext());
}
	
	/**
	 * Builds and shows the login dialog and resets the mode flags to plain login. The same dialog
	 * is reused for sign-up, activation and recovery when UserTypeChangeListener and
	 * PasswordRecoveryClickListener switch the flags and field visibility.
	 */
	public void showLoginDialog(Context c){
		// The context passed in becomes appContext, which later dialogs in the login flow are
		// built on.
		isLoadingLibrary=true;
		appContext=c;
		isSignUp=false;
		isLoginMode=true;
		isActivationMode = false;
		isPasswordRecovery = false;
		ViewGroup nullParent = null;
		View loginView = LayoutInflater.from(c).inflate(
				R.layout.loginscreen, nullParent);
		loginDialogBuilder = new AlertDialog.Builder(c);
		loginDialogBuilder.setTitle(c
				.getString(R.string.AlertDialog_Message_LoginToQuizLibrary));
		loginDialogBuilder.setView(loginView);
		newUserMessageView = (TextView) loginView.findViewById(R.id.texViewNewUserMesage);
		usernameField = (EditText) loginView.findViewById(R.id.txtUsername);
		usernameField.setHint(Html.fromHtml("<small><small>"
				+ c.getString(R.string.EditText_Text_EnterUserName)
				+ "</small></small>"));
		forgotPasswordView = (TextView) loginView
				.findViewById(R.id.textViewforgotPassword);
		forgotPasswordView.setVisibility(View.VISIBLE);
		emailField = (EditText)loginView.findViewById(R.id.textin);
		// The email and activation-code fields start hidden and are shown only when the user
		// switches mode.
		emailField.setVisibility(View.INVISIBLE);
		emailField.setHint(Html.fromHtml("<small><small>"+c.getString(R.string.EditText_Text_EnterEmail)+"</small></small>"));
		passwordField = (EditText) loginView.findViewById(R.id.txtPassword);
		passwordField.setHint(Html.fromHtml("<small><small>"
				+ c.getString(R.string.EditText_Text_EnterPassword)
				+ "</small></small>"));
		activationCodeField = (EditText) loginView
				.findViewById(R.id.txtActivationCode);
		activationCodeField.setHint(Html.fromHtml("<small><small>"
				+ c.getString(R.string.EditText_Text_EnterActivationCode)
				+ "</small></small>"));
		activationCodeField.setVisibility(View.INVISIBLE);
		newUserMessageView.setVisibility(View.INVISIBLE);
		userTypeGroup = (RadioGroup) loginView
				.findViewById(R.id.radioGroupUser);
		saveLoginBox = (CheckBox) loginView
				.findViewById(R.id.checkBoxSaveUser);
		
		userTypeGroup.setOnCheckedChangeListener(new UserTypeChangeListener(this));
		forgotPasswordView.setOnClickListener(new PasswordRecoveryClickListener(this));
		// Saved credentials live in the "loginPrefs" file. onLoginComplete writes them when the
		// save box is ticked and clears them otherwise.
		loginPrefs = c.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
		boolean saveLogin = loginPrefs.getBoolean("saveLogin", false);
		if (saveLogin) {
			userEmail = loginPrefs.getString("email", "");
			username = loginPrefs.getString("username", "");
			userPassword = loginPrefs.getString("password", "");
			usernameField.setText(username);
			passwordField.setText(userPassword);
		}
		// EmptyDialogListener is only a placeholder here. The real handler is attached to the
		// button after show() below.
		loginDialogBuilder.setPositiveButton(
				c.getString(R.string.Button_Text_Login), new EmptyDialogListener(this));
		loginDialogBuilder.setNegativeButton(c.getString(R.string.Button_Text_Cancel), new ResetFlagsClickListener(this));
		loginDialog = loginDialogBuilder.create();
		loginDialog.show();
		// Replacing the button's click listener after show() stops the dialog from closing on its
		// own when Login is tapped, so it can stay open while input is validated. onLoginComplete
		// dismisses it.
		loginDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				  new  ThrottledClickListener(this));
	}
	
	public void removeScore(Context c, String quizNameInKey){
		scoresPrefs = c.getSharedPreferences("scoresPrefs", MODE_PRIVATE);
		scoresEditor = scoresPrefs.edit();
		scoresEditor.remove(quizNameInKey);
		// commit writes synchronously and returns only after the preferences file is updated.
		scoresEditor.commit();
	}
	//Preference to save quiz list
		private SharedPreferences quizListPrefs;
		private SharedPreferences.Editor quizListEditor;
		
	//Preferences to save private quiz details
		private SharedPreferences privateQuizPrefs;
		private SharedPreferences.Editor privateQuizEditor;
		
	//Preferences to save misc user prefs
		private SharedPreferences miscPrefs;
		private SharedPreferences.Editor miscEditor;
	
//Local state variables
	
	int retryCount = 0;
	
//	Holds any error messages
	String errorMessage = null;
	
	/**
	 * Starts an upload of the named quiz file with the given visibility. Non-public quizzes go
	 * straight to startQuizUpload. Public quizzes must meet the info table's
	 * MIN_QUESTIONS_FOR_PUBLIC_QUIZ and then pass a confirmation dialog.
	 */
	public void beginQuizUpload(Context c, String quizName, String visibility) {
		appContext = c;
		this.quizName = quizName;
		this.quizVisibility = visibility;
		// Visibility is compared with the Text_Public resource string exactly, so any other value,
		// including different case, takes the non-public path.
		if(!quizVisibility.equals(getResources().getString(R.string.Text_Public))){
			startQuizUpload();
		}
		else if ((quizVisibility.equals(getResources().getString(R.string.Text_Public)))&&(!hasEnoughQuestions(quizName))) {
			// If the minimum is missing from the info table, the message reads "null" in place of
			// the number.
			showMessage("Quiz should have minimum " + getValueByKey(FirstActivity.getPublicQuizzes(), "MIN_QUESTIONS_FOR_PUBLIC_QUIZ") + " questions", c);
		} else {
			// The dialog is built on appContext, so the caller's context must be able to host a
			// dialog.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					appContext);

			dialogBuilder.setTitle(getResources().getString(
					R.string.AlertDialog_Title_Alert));
			dialogBuilder
					.setMessage(getValueByKey(FirstActivity.getPublicQuizzes(), "AlertDialog_Message_UploadAlert_Public"));
			// DialogDismissListener handles Continue, and BaseDismissListener2 handles Cancel.
			dialogBuilder.setPositiveButton(getString(R.string.Button_Text_Continue),
					new DialogDismissListener(this));
			dialogBuilder.setNegativeButton(getString(R.string.Button_Text_Cancel), new BaseDismissListener2(this));
			AlertDialog alert = dialogBuilder.create();
			alert.show();
		}
	}
	
//	Adds a banner ad unless a premium member is logged in
	public void addAdView(LinearLayout layout) {
		// A banner is added when no account is active or when the active account's membership
		// differs from the premium string. With an active account, getCurrentAccount must be
		// non-null.
		if (!FirstActivity.accountActive || !FirstActivity.getCurrentAccount().getMembership()
				.equals(getResources().getString(R.string.Text_Membership_Premium))) {
			adView = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
			layout.addView(adView);
			adView.loadAd(new com.google.ads.AdRequest());
		}
	}
	
	/**
	 * Quiz list entries are stored in "quizListPref" keyed by quiz name. Saving a name again
	 * replaces its info string.
	 */
	public void saveQuizListEntry(String quizName, String quizInfo) {
		quizListPrefs = getApplicationContext().getSharedPreferences("quizListPref", MODE_PRIVATE);

		quizListEditor = quizListPrefs.edit();
		quizListEditor.putString(quizName, quizInfo);
		quizListEditor.commit();
	}
	
//Holds the preferences to hold login state of the user
	private SharedPreferences loginPrefs;
	private SharedPreferences.Editor loginEditor;
	
	
//Local state variables
	
	private String sourceFileName = "BaseActivity.java";	
	
//	Holds flag to determine in sign up is needed instead of login
	boolean isSignUp = false;
	
//	Holds flag to determine if user is new or existing
	boolean isLoginMode = true;
	
//	Holds flag to determine if account is being activated on the current device
	boolean isActivationMode = false;

//	Holds the flag to determine if password reset is requested
	boolean isPasswordRecovery =false;
	
//	Holds flag to determine if the quiz already exists
	boolean quizAlreadyExists;
	
	int quizCount = 0;
	
	int generatedActivationCode;
	
//	Set when the login dialog is shown
	boolean isLoadingLibrary = false;	
	
	//	Holds flag to determine if the request is for library display
	boolean isLibraryRequest = false;	
	
	//	Holds flag to determine if the request is for private quizzes display
	boolean isPrivateRequest = false;
	
//	Used to display login screen UI controls
	TextView newUserMessageView;
	/**
	 * The context that dialogs, toasts and started activities use. onCreate sets it to the
	 * application context, and most entry points replace it with the caller's context before
	 * building dialogs.
	 */
	Context appContext;
	private Context viewContext;	
	private AlertDialog.Builder loginDialogBuilder;
	AlertDialog loginDialog;
	
	com.evlaren.brivavia.infotable.model.InfoTableListResponse infoTableResponse;
	
//	Used in purchase of premium membership
	private BillingHelper billingClient;
	JSONObject subscriptionJson;
	/**
	 * The subscription product id that restorePurchases queries.
	 */
	String premiumMembershipKey = "quiz_library_premium_membership";
	TextView forgotPasswordView;
	long lastClickTime = 0;

	private AlertDialog.Builder recoveryDialogBuilder;
	
//	Credentials of the account used for sending notification emails
	String senderPassword;
	String senderAddress; 
	private RadioGroup userTypeGroup;

//	Used for saving user scores
	private SharedPreferences scoresPrefs;
	private SharedPreferences.Editor scoresEditor;

	
//	Set when a password reset mail is to be sent
	boolean isPasswordReset = false;
	String userEmail;
	String userPassword;	
	
	//	Account of the user being logged in or handled
		com.evlaren.brivavia.account.UserTableRecord currentUser;
	private CheckBox saveLoginBox;
	String username;
	boolean decryptionFailed = false;
	
//	Login screen input fields
	EditText usernameField;
	EditText emailField;
	EditText passwordField;
	EditText activationCodeField;
	private com.google.ads.AdView adView;
	private AlertDialog.Builder uploadDialogBuilder;
	AlertDialog uploadDialog;
	String cachedCategory;
	String quizKey;
	String quizDescription;
	String quizVisibility;
	com.evlaren.brivavia.quiz.QuizItem publicQuiz;
	com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord privateQuiz;	
	//	Holds the activation code
	int activationCode;
	String quizName;
	
	com.evlaren.brivavia.content.model.QuizContent membershipStore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is a default only. Dialog-building entry points overwrite appContext with the
		// context they are given.
		appContext = getApplicationContext();
		
		// onLoginComplete edits loginPrefs, so it must be set here in case the login dialog is
		// opened from another activity's context.
		loginPrefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
	
	}

	
	//Check Network is connection is available
		public boolean isNetworkAvailable() {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
	    	// A null active network means no connection at all. isConnected also rejects a network
	    	// that is still connecting.
	    	return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
		
		//Initializes the components related to the popup menu
		public void initMenu() {
			// menuItems must be loaded before createMenuPopup, because the adapter is built from
			// this array.
			menuItems = getResources().getStringArray(R.array.App_Menu);
			menuPopup = createMenuPopup();
			menuButton = (Button) findViewById(R.id.buttonMenu);
			menuButton.setOnClickListener(new MenuClickListener(this));
		}
		
		private Button menuButton;
		
		//Create popup menu layout and menu item actions
		public PopupWindow createMenuPopup() {

			// Builds the popup that menuButton opens. It holds a list of menuItems, and row taps
			// are handled by MenuDropdownOnItemClickListener.
			PopupWindow menuPopup = new PopupWindow(this);

			ListView listView = new ListView(this);
			listView.setAdapter(createMenuAdapter(menuItems));
			listView.setOnItemClickListener(new MenuDropdownOnItemClickListener());

			// Set content view
			menuPopup.setFocusable(true);
			// The width is in raw pixels, not density-independent units, so it looks narrower on
			// dense screens.
			menuPopup.setWidth(350);
			menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			menuPopup.setContentView(listView);
			return menuPopup;
		}
		
		//Used for making an alert
		public void showAlert(String message) {
			// Unlike showMessage, this builds the dialog on this activity and uses
			// ExitDismissListener for its button.
			AlertDialog alert = new AlertDialog.Builder(
					BaseActivity.this).create();
			alert.setMessage(message);

			alert.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.Button_Text_Okay), new ExitDismissListener(this));
			alert.show();
		}
		
		public void showMessage(String message,Context context) {
			
			// The dialog is built on the given context, which must be able to host a dialog.
			// ErrorDismissListener2 handles OK.
			AlertDialog alert = new AlertDialog.Builder(
					context).create();
			alert.setMessage(message);

			alert.setButton(AlertDialog.BUTTON_NEUTRAL, context.getResources().getString(R.string.Button_Text_Okay), new ErrorDismissListener2(this));
			alert.show();
		}
		
		/**
		 * Returns the default display's width in pixels, for the current orientation.
		 */
		public int getScreenWidth() {
		    DisplayMetrics metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);

		    return metrics.widthPixels;
		}
		   		
		public void resetState() {

		}
		
		public void loadHome(View v) {
			Intent intent = new Intent(BaseActivity.this, FirstActivity.class);
			startActivity(intent);
			// finish removes this screen from the back stack, so Back from the home screen does
			// not return here.
			finish();

		}
		
		/**
		 * Opens the public library. If the info table is already loaded, it goes straight to
		 * BrowseLibraryActivity. Otherwise it starts FetchAccountTask, with isLibraryRequest
		 * telling later steps which screen was asked for.
		 */
		public void loadLibrary(Context context) {
			
			appContext = context;
			errorMessage = null;
			if (isNetworkAvailable()) {
				isLibraryRequest = true;
				isLoadingLibrary = false;
				isPrivateRequest = false;
				if (FirstActivity.getPublicQuizzes()!=null) {
					Intent libraryIntent = new Intent(appContext.getApplicationContext(), BrowseLibraryActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
					// application context rather than from an Activity.
					libraryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appContext.getApplicationContext().startActivity(libraryIntent);
				} else {

					
					// The info table is fetched first, and the flags set above decide what the
					// task opens afterwards.
					new FetchAccountTask(this).execute(appContext.getApplicationContext());
					
				}
				} 
				else {
				
				showAlert(getString(R.string.AlertDialog_Message_InternetConnection));
			}
		}
		
		/**
		 * Load the private quizzes screen
		 * @param context
		 */
		public void loadPrivateLibrary(Context context) {
			// Opens private quizzes directly for a logged-in user. Otherwise it shows the login
			// dialog with isPrivateRequest set, so goToAccountOrPrivate later opens
			// BrowsePrivateActivity instead of MyAccountActivity.
			appContext = context;
 
			errorMessage = null;
			if (isNetworkAvailable()) {
				if (FirstActivity.isAccountActive()) {

					Intent intent = new Intent(BaseActivity.this,
							BrowsePrivateActivity.class);

					startActivity(intent);
					}
				 else {
					 isPrivateRequest = true;
					showLoginDialog(appContext);
				}
			} else {
				Toast.makeText(getBaseContext(),
						getString(R.string.Toast_Text_InternetConnectionAlert),
						Toast.LENGTH_LONG).show();

			}

		}
		
		/**
		 * Returns the map's entries in the reverse of EntryDateComparator's order. An empty map
		 * gives an empty array.
		 */
		public Map.Entry<String, String>[] sortEntriesDescending(Map<String, ?> map) {
			java.util.Map.Entry[] entries = map.entrySet().toArray(new java.util.Map.Entry[map.size()]);
			// Sorting needs a concrete array because Map.Entry objects have no order of their own.
			Arrays.sort(entries, new EntryDateComparator(this));
			java.util.Map.Entry[] descendingEntries = new Map.Entry[entries.length];
            // The sorted array is copied from end to start. With three entries, index 2 goes to 0,
            // 1 to 1, and 0 to 2.
            for (int i = entries.length -1; i >=0; i--){
                    descendingEntries[entries.length - i-1] = entries[i];
            }
			return descendingEntries;
		}
		
		/**
		 * Second step of an upload, reached after the server check. A new quiz is saved only if
		 * the quota allows it. An existing one first asks whether to overwrite, and
		 * ShareTypeDialogListener continues from there.
		 */
		public void confirmUpload() {
			if (!quizAlreadyExists) {
				// Passing 0 counts the whole local quiz file against the remaining quota.
				if (hasStorageQuota(0)) {
					// Public quizzes are saved by SaveLibraryTask and all other visibilities by
					// SaveQuizTask2.
					if(quizVisibility.equals(getResources().getString(R.string.Text_Public)))
						new SaveLibraryTask(this)
								.execute(appContext.getApplicationContext());
					else
						new SaveQuizTask2(this)
								.execute(appContext.getApplicationContext());
				} else {
					Toast.makeText(
							appContext.getApplicationContext(),
							appContext
									.getResources()
									.getString(
											R.string.Toast_Text_UserQuotaExceeded),
							Toast.LENGTH_LONG).show();
				}
			} else {

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						appContext);
				dialogBuilder.setMessage(getResources().getString(
						R.string.AlertDialog_Message_QuizOverwrite));
				dialogBuilder.setPositiveButton(
						getResources().getString(R.string.Button_Text_Okay),
						new ShareTypeDialogListener(this));
				dialogBuilder.setNegativeButton(getResources().getString(R.string.Button_Text_Cancel), new InfoDismissListener2(this));
				AlertDialog alert = dialogBuilder.create();
				alert.show();
			}
		}
		

		/**
		 * Checks the login dialog fields for the current mode and copies them into userEmail,
		 * username, userPassword and activationCode when valid. Otherwise it stores the error in
		 * errorMessage. Later checks overwrite earlier messages, so the last failing check decides
		 * the message.
		 */
		public void validateLoginInputs(Context c) {
			// Starting from the current errorMessage means an error left by an earlier step still
			// blocks the copy below, unless a blank-field check replaces the message.
			String errMsg = errorMessage;

			// Each mode requires its own fields. Sign-up needs name, password and email; login
			// needs name and password; activation needs name and code. Whitespace-only input
			// counts as blank.
			if (isSignUp && (usernameField.getText().toString().trim().length() == 0
					|| passwordField.getText().toString().trim().length() == 0 || emailField.getText().toString().trim().length() == 0))
				errMsg = c
						.getString(R.string.ErrMsg_Text_NoneValuesCanBeBlank);
			if (isLoginMode
					&& (usernameField.getText().toString().trim()
							.length() == 0 || passwordField.getText().toString().trim()
							.length() == 0))
				errMsg = c
						.getString(R.string.ErrMsg_Text_NoneValuesCanBeBlank);
			if (isActivationMode
					&& (usernameField.getText().toString().trim()
							.length() == 0 || activationCodeField.getText().toString().trim()
							.length() == 0))
				errMsg = c
						.getString(R.string.ErrMsg_Text_NoneValuesCanBeBlank);
			// The email format is checked only for sign-up, and only when no blank-field error was
			// found.
			if(errMsg==null){
			if(isSignUp)
			if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim())
					.matches())
				errMsg = c
						.getString(R.string.ErrMsg_Text_PleaseEnterValidEmail);
			}
			// A user name containing any of the reserved texts, or the quiz key separator, is
			// rejected in every mode. The separator check matters because startQuizUpload joins
			// quiz name and user name with that separator.
			if(errMsg==null){
			if (Pattern
					.compile(
							java.util.regex.Pattern.quote(c.getString(R.string.Text_NotAllowedUpload)), Pattern.CASE_INSENSITIVE)
					.matcher(usernameField.getText().toString().trim()).find())
				errMsg = c
						.getString(R.string.Toast_Text_TextNotAllowed);
			if (Pattern
					.compile(
							java.util.regex.Pattern.quote(c.getString(R.string.Text_NotAllowedShared)), Pattern.CASE_INSENSITIVE)
					.matcher(usernameField.getText().toString().trim()).find())
				errMsg = c
						.getString(R.string.Toast_Text_TextNotAllowed);
			if (Pattern
					.compile(
							java.util.regex.Pattern.quote(c.getString(R.string.Text_NotAllowedDownload)), Pattern.CASE_INSENSITIVE)
					.matcher(usernameField.getText().toString().trim()).find())
				errMsg = c
						.getString(R.string.Toast_Text_TextNotAllowed);
			if (Pattern
					.compile(
							java.util.regex.Pattern.quote(c.getString(R.string.Text_QuizKeySeparator)), Pattern.CASE_INSENSITIVE)
					.matcher(usernameField.getText().toString().trim()).find())
				errMsg = c
						.getString(R.string.Toast_Text_TextNotAllowed);
			}
			// For sign-up, the typed name is searched inside the reserved names, not the other way
			// round. Any name that is a case-insensitive substring of a reserved name is refused
			// as already existing.
			if(errMsg==null){
				if(isSignUp){
			if (Pattern
					.compile(
							java.util.regex.Pattern.quote(usernameField.getText().toString()
									.trim()), Pattern.CASE_INSENSITIVE).matcher(
							c.getString(R.string.app_name)+" "+c.getString(R.string.Text_BlockedUserName1))
					.find())
				errMsg = c
						.getString(R.string.Toast_Text_UserAlreadyExisting);
			if (Pattern
					.compile(
							java.util.regex.Pattern.quote(usernameField.getText().toString()
									.trim()), Pattern.CASE_INSENSITIVE).matcher(
							c.getString(R.string.Text_BlockedUserName2))
					.find()||Pattern
					.compile(
							java.util.regex.Pattern.quote(usernameField.getText().toString()
									.trim()), Pattern.CASE_INSENSITIVE).matcher(
							c.getString(R.string.app_name)+" "+c.getString(R.string.Text_BlockedUserName2))
					.find())
				errMsg = c
						.getString(R.string.Toast_Text_UserAlreadyExisting);
			if (Pattern
					.compile(
							java.util.regex.Pattern.quote(usernameField.getText().toString()
									.trim()), Pattern.CASE_INSENSITIVE).matcher(
							c.getString(R.string.Text_BlockedUserName3))
					.find()||Pattern
					.compile(
							java.util.regex.Pattern.quote(usernameField.getText().toString()
									.trim()), Pattern.CASE_INSENSITIVE).matcher(
							c.getString(R.string.app_name)+" "+c.getString(R.string.Text_BlockedUserName3))
					.find())
				errMsg = c
						.getString(R.string.Toast_Text_UserAlreadyExisting);
				}
			}
			// Fields are copied only after every check passes, so a rejected attempt leaves the
			// earlier values in place.
			if (errMsg == null) {
				userEmail = emailField.getText().toString().trim();
				username = usernameField.getText().toString().trim();
				userPassword = passwordField.getText().toString().trim();
				// In activation mode, the code field must parse as an int, otherwise parseInt
				// throws NumberFormatException.
				if (isActivationMode)
					activationCode = Integer.parseInt(activationCodeField.getText().toString()
							.trim());
			} else {
				errorMessage = errMsg;
			}
		}
		
		public void saveScore(Context c, String quizNameInKey, String value) {
			scoresPrefs = c.getSharedPreferences("scoresPrefs", MODE_PRIVATE);

			scoresEditor = scoresPrefs.edit();
			scoresEditor.putString(quizNameInKey, value);
			scoresEditor.commit();
		}
		/**
		 * Sends one notification mail: a password recovery, a password reset or an activation
		 * code, chosen by isPasswordRecovery, then isPasswordReset, then neither. body is inserted
		 * into the mail text. The call blocks on network I/O, and a sending failure is reported
		 * only through errorMessage.
		 */
		public void sendRecoveryEmail(String body) {

			Session session;
			MimeMessage message;			
			// Server, credentials, display name, sent folder, timeout and disclaimer all come from
			// the info table, so it must already be loaded.
			final String senderEmailAddress = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_ADDRESS");
			final String senderEmailPassword = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_PASSWORD");
			final String senderSmtpPort = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_SERVER_PORT");
			final String senderSmtpHost = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_SERVER_HOST");
			String displayEmailAddress = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_DISPLAY_ADDRESS");
			String senderName = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_DISPLAY_NAME");
			String sentMailFolder = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_SENT_FOLDER");
			String connectionTimeOut = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_TIMEOUT");
			String disclaimer = getValueByKey(FirstActivity.getPublicQuizzes(), "NOTIFICATION_EMAIL_DISCLAIMER");
			// These are stored in fields before the session is created, so the session's
			// authenticator can read them.
			senderAddress = senderEmailAddress;
			senderPassword = senderEmailPassword;

			session = createMailSession(senderEmailAddress, senderEmailPassword,
					senderSmtpHost, senderSmtpPort, connectionTimeOut);

			message = new MimeMessage(session);
			String mailTo="";
			// Recovery and reset mail go to the stored account's address in currentUser.
			// Activation mail goes to the email typed in the login dialog.
			if (isPasswordRecovery) {

				mailTo = currentUser.getEmailAddress();
			} 
			else if (isPasswordReset) {

				mailTo = currentUser.getEmailAddress();
			} 
			else {
				mailTo = userEmail;
			}

			String subject;
			String text;
			// Html.fromHtml turns the disclaimer into plain text, which is appended after the mail
			// body.
			if (isPasswordRecovery) {
				subject = "Password recovery";
				text = appContext.getResources().getString(
						R.string.Text_ForgorPwdMail1)
						+ " "
						+ body
						+ appContext.getResources()
								.getString(R.string.Text_ForgorPwdMail2)+Html.fromHtml(disclaimer);
			} 
			else if (isPasswordReset) {
				subject = "Quiz Library password reset";
				text = body + Html.fromHtml(disclaimer);
			} 
			else {
				subject = "Quiz Library Activation code";
				text = appContext.getResources().getString(
						R.string.Text_ActivationMail1)
						+ " "
						+ body
						+ appContext.getResources().getString(
								R.string.Text_ActivationMail2)+Html.fromHtml(disclaimer);
			}
			try {
				// The visible sender and reply-to use the display address. The login uses the
				// separate sender address.
				message.setFrom(new InternetAddress(displayEmailAddress, senderName));
				message.setReplyTo(InternetAddress.parse(displayEmailAddress, false));
				message.setSubject(subject);
				message.setText(text);
				message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailTo,false));
				// After a successful send, a copy is appended over IMAP to the configured sent
				// folder, using the SMTP host name as the IMAP host.
				Transport.send(message);
				try {
					// If filing the copy fails, the mail is resent to the sender address with the
					// recipient and the error prepended, so the failure is still recorded.
					Store store = session.getStore("imap");
					store.connect(senderSmtpHost,
							senderEmailAddress,
							senderEmailPassword);
					
					
					Folder folder = store.getFolder(sentMailFolder);
					folder.open(Folder.READ_WRITE);

					message.setFlag(Flags.Flag.SEEN, true);
					folder.appendMessages(new javax.mail.Message[] { message });
					store.close();

				} catch (Exception e) {
					String info = "email for " + mailTo
							+ System.getProperty("line.separator");
					String error = "Error Message:" + e.toString()
							+ System.getProperty("line.separator");
					String line = "---------------------------------------------------"
							+ System.getProperty("line.separator");
					String msgText = info + error + line + text;
					message.setText(msgText);
					message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(senderEmailAddress,false));
					Transport.send(message);

				}
			} catch (Exception e) {

				// Any failure to build or send the mail ends here, and callers detect it by a
				// non-null errorMessage.
				errorMessage = e.toString();

			}

		}
		
		/**
		 * Private quiz entries live in "quizListPrivatePref", separate from the public list kept
		 * by saveQuizListEntry.
		 */
		public void savePrivateQuizEntry(String quizName, String quizInfo) {
			privateQuizPrefs = getApplicationContext().getSharedPreferences("quizListPrivatePref", MODE_PRIVATE);

			privateQuizEditor = privateQuizPrefs.edit();
			privateQuizEditor.putString(quizName, quizInfo);
			privateQuizEditor.commit();
		}
		
		/**
		 * Misc values are kept as strings, so callers parse numbers themselves, as onLoginComplete
		 * does with LAST_SUBSCRIPTION_CHECK_DATE.
		 */
		public String getMiscPref(String prefKey, String defaultValue) {
			miscPrefs = getApplicationContext().getSharedPreferences(
					"miscUserPrefs", MODE_PRIVATE);

			return miscPrefs.getString(prefKey, defaultValue);
		}
		
		/**
		 * Reads the quiz JSON file and reports whether its TOTAL_QUIZ_QUESTIONS meets the info
		 * table's MIN_QUESTIONS_FOR_PUBLIC_QUIZ. Any failure, such as a missing file, invalid
		 * JSON, a missing key or a missing minimum, returns false.
		 */
		public boolean hasEnoughQuestions(String quizFile) {
			boolean hasEnoughQues=false;	
			StringBuffer sb = new StringBuffer("");
			try {
				// The file is read as UTF-8 to match how importExcelQuiz writes it. Line breaks
				// are dropped, which JSON parsing tolerates.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(getBaseContext()
								.openFileInput(quizFile),"UTF-8"));
				String data = null;
				while ((data = reader.readLine()) != null) {
					sb.append(data);
				}
				reader.close();
				String jsonString = new String(sb);
				JSONObject quizJson = new JSONObject(jsonString);
				String name = quizFile.substring(quizFile.indexOf("_") + 1);
				if (Pattern
						.compile(
								java.util.regex.Pattern.quote(getResources()
										.getString(
												R.string.Text_NotAllowedUpload)),
								Pattern.CASE_INSENSITIVE).matcher(name)
						.find()) {
					name = name.substring(0, name.indexOf(getResources()
							.getString(R.string.Text_NotAllowedUpload)));
				}
				if (Pattern
						.compile(
								java.util.regex.Pattern.quote(getResources()
										.getString(
												R.string.Text_NotAllowedDownload)),
								Pattern.CASE_INSENSITIVE).matcher(name)
						.find()) {
					name = name.substring(0, name.indexOf(getResources()
							.getString(R.string.Text_NotAllowedDownload)));
				}
				if (Pattern
						.compile(
								java.util.regex.Pattern.quote(getResources()
										.getString(
												R.string.Text_NotAllowedShared)),
								Pattern.CASE_INSENSITIVE).matcher(name)
						.find()) {
					name = name.substring(0, name.indexOf(getResources()
							.getString(R.string.Text_NotAllowedShared)));
				}
				// The comparison uses TOTAL_QUIZ_QUESTIONS, the number presented per run, not the
				// bank size.
				if (Integer.parseInt(quizJson.getString("TOTAL_QUIZ_QUESTIONS"))>=Integer.parseInt(getValueByKey(FirstActivity.getPublicQuizzes(), "MIN_QUESTIONS_FOR_PUBLIC_QUIZ"))) {
					hasEnoughQues=true;
				}
			} catch (Exception e) {
				hasEnoughQues=false;
			}
			return hasEnoughQues;
		}
		
		/**
		 * Returns true when the quiz file in quizName, minus addInMemory bytes, plus the account's
		 * year-to-date bytes fits the membership quota. Any exception, including a missing file or
		 * missing quota entry, returns false.
		 */
		public boolean hasStorageQuota(int addInMemory) {

			boolean hasEnoughQuota = false;
			StringBuffer sb = new StringBuffer("");
			try {
				// The file is read one byte at a time, and each byte becomes one char.
				FileInputStream fis = getBaseContext().openFileInput(quizName);
				int data;
				while ((data = fis.read()) != -1) {
					sb.append((char) data);
				}
				fis.close();
				String jsonString = new String(sb);
				int currentQuizSize = jsonString.getBytes().length;
				String accountType=FirstActivity.getCurrentAccount().getMembership();
				// The quota key is built from the membership name, so a membership of "Premium"
				// looks up "PREMIUM_MEMBER_QUOTA_MB".
				String quotaKey=new StringBuilder().append(accountType).append("_MEMBER_QUOTA_MB").toString().toUpperCase();
				// The quota is in megabytes and is multiplied out in int arithmetic. For example,
				// 5 becomes 5,242,880 bytes. Values of 2048 or more exceed the int range.
				int quota =  1024 * 1024 * Integer.parseInt(getValueByKey(FirstActivity.getPublicQuizzes(), quotaKey));
				// An addInMemory value such as the stored size of an existing quiz lets a
				// replacement be counted as a difference. confirmUpload passes 0.
				if ((currentQuizSize-addInMemory + FirstActivity.getCurrentAccount()
						.getYtdbytes()) <= quota) {
					hasEnoughQuota = true;
				}
			} catch (Exception e) {
			}
			// false is returned both for "over quota" and for any read or parse failure.
			return hasEnoughQuota;
		}
		
		/**
		 * Shows the upload form with a 200-character description and one checkbox per category
		 * from QUIZ_CATEGORIES. When quizAlreadyExists is set, the form is prefilled from
		 * publicQuiz or privateQuiz, depending on quizVisibility.
		 */
		public void showUploadDialog() {
			ViewGroup nullParent = null;
			View uploadView = LayoutInflater.from(appContext).inflate(
					R.layout.uploadquizscreen, nullParent);

			
			
			uploadDialogBuilder = new AlertDialog.Builder(appContext);

			uploadDialogBuilder.setTitle(appContext.getResources()
					.getString(R.string.AlertDialog_Title_ConfirmUpload));

			uploadDialogBuilder.setView(uploadView);
			
			 // The extra controls go in a vertical container added to the inflated layout, which
			 // must be a ViewGroup for this cast to work.
			 LinearLayout container =new LinearLayout(uploadView.getContext());

		        container.setOrientation(LinearLayout.VERTICAL);

		        ((ViewGroup) uploadView).addView(container);
		        
		        final EditText txtDescription = new EditText(container.getContext());
		        txtDescription.setHint(getResources().getString(R.string.EditText_Text_EnterQuizDescMessage));
		        txtDescription.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			        txtDescription.setTextAppearance(appContext, android.R.style.TextAppearance_Small);
			        // LengthFilter stops typing or pasting beyond 200 characters.
			        txtDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
		        container.addView(txtDescription);
		        
			        // The category list is split on commas, and its last item gets no checkbox.
			        // For "Math,Science,Other", boxes appear only for Math and Science.
			        final String[] categories = getValueByKey(FirstActivity.getPublicQuizzes(), "QUIZ_CATEGORIES").split(",");
			         final CheckBox[] chkCategories = new CheckBox[categories.length-1];
			         for(int i=0;i<(categories.length-1);i++){
			        	 chkCategories[i]=new CheckBox(container.getContext());
			        	 chkCategories[i].setText(categories[i]);
				        chkCategories[i].setTextAppearance(appContext, android.R.style.TextAppearance_Small);
				        container.addView(chkCategories[i]);
			         }
			         // For an existing quiz, a box is ticked when its label matches a stored
			         // category after trimming. The stored categories are split the same
			         // comma-separated way.
			         if(quizAlreadyExists){
			        	 ArrayList<String> selectedCategories;
			        	 if(quizVisibility.equals(getResources().getString(R.string.Text_Public))){
			        	 txtDescription.setText(publicQuiz.getQuizDesc());
			        	 selectedCategories=new ArrayList<String>(Arrays.asList(publicQuiz.getCategory().split(",")));}
			        	 else{
			        		 txtDescription.setText(privateQuiz.getQuizDesc());
			        		 selectedCategories=new ArrayList<String>(Arrays.asList(privateQuiz.getCategory().split(",")));
			        	 }
			        	 
			        	  for(int i=0;i<(categories.length-1);i++){
			        		 for(String str: selectedCategories){
			        			 if(str.trim().equals(chkCategories[i].getText().toString().trim())){
			        				 chkCategories[i].setChecked(true);
			        				 }
			        		 }
			        	  }
			        }
			         
			         // The label is added after the checkboxes, so it appears below them in the
			         // container.
			         TextView txtCategories = new TextView(container.getContext());
			         txtCategories.setText(getResources().getString(R.string.TextView_Text_ChooseCategoryMessage));
			         txtCategories.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			         txtCategories.setTypeface(null,Typeface.BOLD);
			         container.addView(txtCategories);
			         
			         uploadDialogBuilder.setPositiveButton(appContext.getResources()
					.getString(R.string.Button_Text_UploadQuiz), new NoOpClickListener2(this));
			
			uploadDialogBuilder.setNegativeButton(
					appContext.getResources().getString(
							R.string.Button_Text_Cancel), null)
					.create();

			uploadDialog = uploadDialogBuilder.create();
			uploadDialog.show();
			// As in the login dialog, the listener is set after show() so the dialog stays open
			// until CategorySaveListener decides to close it.
			uploadDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
					  new  CategorySaveListener(this, chkCategories, txtDescription));


		}
		 public Drawable decodeBase64Drawable(String base64){
				byte[] imgByteArray = Base64.decode(base64, Base64.DEFAULT);        
		        // decodeByteArray returns null for bytes that are not a supported image. The
		        // drawable then has no bitmap.
		        Bitmap bmp = BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.length);
			 return new BitmapDrawable(getResources(), bmp);
			 
		 }
			/**
			 * Starts UpdateUserTask with the application context. resetPassword and
			 * onLoginComplete call this after changing the current account.
			 */
			public void refreshQuizList(Context c) {
				appContext = c;
		
				new UpdateUserTask(this).execute(
						appContext.getApplicationContext());
			}
			
			/**
			 * Removing a key that is absent leaves the file unchanged, and commit still succeeds.
			 */
			public void removeQuizListEntry(String quizName) {
				quizListPrefs = getApplicationContext().getSharedPreferences("quizListPref", MODE_PRIVATE);

				quizListEditor = quizListPrefs.edit();
				quizListEditor.remove(quizName);
				quizListEditor.commit();
			}
			
			public void removePrivateQuizEntry(String quizName) {
				privateQuizPrefs = getApplicationContext().getSharedPreferences("quizListPrivatePref", MODE_PRIVATE);

				privateQuizEditor = privateQuizPrefs.edit();
				privateQuizEditor.remove(quizName);
				privateQuizEditor.commit();
			}
			
			public void saveMiscPref(String prefKey, String prefValue) {
				miscPrefs = getApplicationContext().getSharedPreferences(
						"miscUserPrefs", MODE_PRIVATE);

				miscEditor = miscPrefs.edit();
				miscEditor.putString(prefKey, prefValue);
				miscEditor.commit();
			}
			
//			Returns the input unchanged if encryption fails
			public String encryptDes(String data){
				// Starting from the input means any failure returns the plain text unchanged. The
				// only sign of failure is errorMessage.
				String encrypted=data;
				try{
				// The key comes from the info table's ENCRYPTION_KEYWORD_NEW. DESKeySpec uses its
				// first 8 bytes and throws if there are fewer.
				String encryptionKeyword = getValueByKey(FirstActivity.getPublicQuizzes(), "ENCRYPTION_KEYWORD_NEW");
				 DESKeySpec spec = new DESKeySpec(encryptionKeyword.getBytes("UTF8"));
	             SecretKeyFactory keyFactory = SecretKeyFactory
	                         .getInstance("DES");
	             SecretKey key = keyFactory.generateSecret(spec);
	             byte[] dataBytes = data.getBytes("UTF8");
	             Cipher desCipher;
	             desCipher = Cipher
	                         .getInstance("DES");
	             desCipher.init(Cipher.ENCRYPT_MODE, key);
	             byte[] encryptedBytes = (desCipher.doFinal(dataBytes));
	             // The ciphertext is returned as Base64 text with the trailing line break trimmed.
	             // decryptDes reverses this.
	             encrypted=Base64.encodeToString(encryptedBytes,Base64.DEFAULT).trim();
				}
				catch(Exception e){
				errorMessage = e.toString();
				}
				return encrypted;
			}
			
//			Returns the input unchanged if decryption fails
			public String decryptDes(String data){
				// On failure, the input is returned as is, errorMessage is set and
				// decryptionFailed is raised, so callers can tell failure apart from real plain
				// text.
				String decrypted=data;
				try{
				String encryptionKeyword = getValueByKey(FirstActivity.getPublicQuizzes(), "ENCRYPTION_KEYWORD_NEW");
				 DESKeySpec spec = new DESKeySpec(encryptionKeyword.getBytes("UTF8"));
	             SecretKeyFactory keyFactory = SecretKeyFactory
	                         .getInstance("DES");
	             SecretKey key = keyFactory.generateSecret(spec);
	             // Base64.decode with DEFAULT skips line breaks, so both trimmed and wrapped text
	             // decode.
	             byte[] encryptedBytes = Base64.decode(data,Base64.DEFAULT);
	             Cipher desCipher;
	             desCipher = Cipher
	                         .getInstance("DES");
	             desCipher.init(Cipher.DECRYPT_MODE, key);
	             byte[] plainTextPwdBytes = (desCipher.doFinal(encryptedBytes));
	             decrypted = new String(plainTextPwdBytes);
				}
				catch(Exception e){
				errorMessage = e.toString();
				decryptionFailed=true;
				}
				return decrypted;
			}
			
			/**
			 * Finishes a login attempt after the server step has filled errorMessage and
			 * currentUser. It saves or clears the remembered login, marks the account active,
			 * resets the mode flags and closes the dialog. It then either checks the premium
			 * subscription or moves on to the account or private screen.
			 */
			public void onLoginComplete(){
				
				// A null errorMessage means the server step succeeded.
				if (errorMessage == null) {
					
					loginEditor = loginPrefs.edit();
					boolean saveLogin = saveLoginBox.isChecked();
					if (saveLogin) {
						loginEditor.putBoolean("saveLogin", true);
						loginEditor
								.putString("username", currentUser.getUserName());
						loginEditor.putString("email", currentUser.getEmailAddress());
						// The stored password is decrypted, so the login form can prefill the
						// plain text next time.
						loginEditor.putString("password", decryptDes(currentUser
								.getPassword()));
						loginEditor.commit();
					} 
					else {
						// Unticking the save box clears the whole loginPrefs file, including the
						// saveLogin flag.
						loginEditor.clear();
						loginEditor.commit();
					}
					
					// Only login and activation make the user the active account. After sign-up,
					// the user still needs activation.
					if (isLoginMode||isActivationMode) {
						Toast.makeText(
								appContext.getApplicationContext(),
								appContext
										.getResources()
										.getString(
												R.string.Toast_Text_LoginConfirmation),
								Toast.LENGTH_LONG).show();
						FirstActivity.setAccountActive(true);
						FirstActivity.setCurrentAccount(currentUser);

					}

				} else {
					Toast.makeText(
							appContext.getApplicationContext(), errorMessage,
							Toast.LENGTH_LONG).show();
				}
				// The flags go back to plain login mode whatever the outcome, so the next
				// showLoginDialog starts clean.
				isSignUp = false;
				isLoginMode = true;
				isActivationMode = false;
				isPasswordRecovery = false;
				loginDialog.dismiss();
				
				// This uses the account from FirstActivity, so on a failed attempt it acts on any
				// account that was already active.
				if(FirstActivity.isAccountActive()){
					// Free members skip the subscription check. Any other membership goes through
					// the premium check below.
					if(FirstActivity.getCurrentAccount().getMembership().equals(appContext.getResources().getString(R.string.Text_Membership_Free)))
				goToAccountOrPrivate();
					else{
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
							Locale.US);
					String today0;
					// Today becomes a yyyyMMdd integer. Differences between such numbers equal day
					// counts only within the same month.
					today0 = formatter.format(new Date()).replace(
							"-", "");
					int today = Integer.parseInt(today0);
					int gracePeriod = Integer.parseInt(getValueByKey(FirstActivity.getPublicQuizzes(), "PREMIUM_MEMBERSHIP_GRACE_PERIOD"));
					// An account already in a grace period goes straight to the billing check.
					if((FirstActivity.getCurrentAccount().getGracePeriodStartDate())!=null){
					initBilling();
					}
					else {
						// The stored subscription data is checked again only when more than
						// PREMIUM_MEMBERSHIP_SUBSCRIPTION_CHECK_FREQUENCY (in yyyyMMdd units) has
						// passed since the last check. The default "0" forces a check the first
						// time.
						String str1 = getMiscPref("LAST_SUBSCRIPTION_CHECK_DATE", "0");
						int restoreCheckFrequency = Integer.parseInt(getValueByKey(FirstActivity.getPublicQuizzes(), "PREMIUM_MEMBERSHIP_SUBSCRIPTION_CHECK_FREQUENCY"));
						if(today - Integer.parseInt(str1)>restoreCheckFrequency){
						 try{
							 
							 	saveMiscPref("LAST_SUBSCRIPTION_CHECK_DATE", today0);

								String data1 = FirstActivity.getCurrentAccount()
										.getPurchaseData();
								subscriptionJson = new JSONObject(data1);
								String time = subscriptionJson
										.getString("purchaseTime");
								long gracePeriodStart = Long.parseLong(time);
								// purchaseTime is read as epoch milliseconds and formatted the
								// same way as today, so the two yyyyMMdd numbers can be compared.
								String gracePeriod0= formatter.format(new Date(gracePeriodStart)).replace(
										"-", "");
								// The billing check starts only when the purchase time is older
								// than the check frequency. A newer purchase is accepted as is.
								if((today - Integer.parseInt(gracePeriod0))>restoreCheckFrequency){	
									initBilling();
								}
								else{
							    goToAccountOrPrivate();}

							}
							catch(Exception e){
								// If the purchase data is missing or cannot be parsed, the account
								// is given a grace period starting now and is pushed to the server
								// with refreshQuizList.
								com.evlaren.brivavia.account.UserTableRecord currUser = FirstActivity.getCurrentAccount();
								currUser.setPurchaseData((String)null);
							    currUser.setGracePeriodStartDate(new com.google.api.client.util.DateTime(new Date()));
							    FirstActivity.setCurrentAccount(currUser);
							    refreshQuizList(appContext);
							    showMessage("There is some error in checking your subscription status, please contact Quiz Library administrator. You will have Quiz Library Premium member access for only 30 more days",appContext);
							}
						
						
					}
						else{
							goToAccountOrPrivate();
						}

					}
				}
			}
			}
			
//			Sets up the billing helper to check the premium membership subscription
			public void initBilling() {
        		String publicKeyPart1 = getValueByKey(FirstActivity.getPublicQuizzes(), "BILLING_PUBLIC_KEY_PART1");
        		String publicKeyPart2 = getValueByKey(FirstActivity.getPublicQuizzes(), "BILLING_PUBLIC_KEY_PART2");
				// The billing public key is stored in two info-table entries and joined here
				// before it is given to BillingHelper.
				String base64EdcodedPublicKey = publicKeyPart1 + publicKeyPart2;
				billingClient = new BillingHelper(appContext, base64EdcodedPublicKey);
        		// ProgressResultListener receives the setup result. restorePurchases depends on
        		// billingClient being set here first.
        		billingClient.startSetup(new ProgressResultListener(this));
        	}
			
			/**
			 * Removes the text between the first "p" and the first ">" when they are more than one
			 * character apart. For example, "<p style=\"x\">Hi</p>" becomes "<p>Hi</p>", while a
			 * plain "<p>" is unchanged.
			 */
			public String stripParagraphTags(String str){
				String paragraphTag="p";
				String tagEnd=">";
				// Both searches start at the beginning of the string, so a "p" in text before the
				// tag is matched instead.
				int paragraphTagIndex=str.indexOf(paragraphTag);
				int tagEndIndex=str.indexOf(tagEnd);
				// replace removes every occurrence of the cut-out text, not only the one inside
				// the tag.
				if((tagEndIndex-paragraphTagIndex)>1){
					str=str.replace(str.substring(paragraphTagIndex+1,tagEndIndex), "");
				}
	 return str;		
			}
			public void restorePurchases() {
				MembershipVerifyListener verifyListener = new MembershipVerifyListener(this);
		    	List<String> skuList = new ArrayList<String>();
		        skuList.add(premiumMembershipKey);
		        // The first argument asks for product details along with ownership.
		        // MembershipVerifyListener receives the result for premiumMembershipKey.
		        billingClient.queryInventoryAsync(true, skuList, verifyListener);
			}
			
			/**
			 * Shows the account's server message if there is one, and BrowseAccountDialogListener
			 * continues after OK. Otherwise it opens BrowsePrivateActivity when the login came
			 * from loadPrivateLibrary, or MyAccountActivity in all other cases.
			 */
			public void goToAccountOrPrivate(){
				String alertMessage = FirstActivity.getCurrentAccount().getUserMessage();
				AlertDialog dialog = new AlertDialog.Builder(appContext).create();
				dialog.setTitle(appContext.getResources().getString(
						R.string.AlertDialog_Title_Alert));
				dialog.setIcon(android.R.drawable.ic_dialog_alert);
				dialog.setMessage(alertMessage);
	
				dialog.setButton(
						AlertDialog.BUTTON_NEUTRAL,
						appContext.getResources().getString(
								R.string.Button_Text_Okay), new BrowseAccountDialogListener(this));
				// A null or empty message skips the dialog and navigates at once.
				if(alertMessage!=null && alertMessage.length()>0)
					dialog.show();
				else{
				dialog.cancel();
				if(isPrivateRequest){
				Intent intent = new Intent(
						appContext,
						BrowsePrivateActivity.class);
				appContext.startActivity(intent);}
				else{
					Intent intent = new Intent(
							appContext,
							MyAccountActivity.class);
					appContext.startActivity(intent);
				}
				}
			}

			
			/**
			 * Sets currentUser's password to a new random five-character code, stored encrypted,
			 * and pushes the account with refreshQuizList. isPasswordReset makes a later
			 * sendRecoveryEmail use the reset subject and recipient.
			 */
			public void resetPassword() {
				isPasswordReset = true;
				// Each character is drawn from 36 letters and digits with SecureRandom, giving
				// 36^5 = 60,466,176 possible codes.
				char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789"
						.toCharArray();
				SecureRandom rand = new SecureRandom();

				char[] resetCode = new char[5];

				for (int i = 0; i < resetCode.length; i++) {
					resetCode[i] = chars[rand.nextInt(chars.length)];
				}

				String resetKey = new String(resetCode);
				resetKey = resetKey.trim();
				// If encryption fails, encryptDes returns the plain code, and that is what gets
				// stored.
				currentUser.setPassword(encryptDes(resetKey));

				FirstActivity.setCurrentAccount(currentUser);
				errorMessage = null;

				refreshQuizList(appContext);	
			}
			
			public void passwordRecovery(View v) {
				viewContext = v.getContext();
				// The user name must be non-empty, because recovery looks up the account by name.
				// Only the raw length is checked, so spaces alone pass.
				if (usernameField.getText().toString().length() == 0) {
					Toast.makeText(
							appContext.getApplicationContext(), appContext
									.getResources().getString(
											R.string.Toast_Text_UserBlank),
							Toast.LENGTH_LONG).show();
				} else {
					errorMessage = null;
					// isPasswordRecovery makes sendRecoveryEmail pick the recovery subject and
					// send to currentUser's address. SaveNameListener continues when Ok is tapped.
					isPasswordRecovery = true;
					recoveryDialogBuilder = new AlertDialog.Builder(v.getContext());
					recoveryDialogBuilder.setTitle("Password recovery");
					recoveryDialogBuilder.setMessage("Password will be sent to your registered email id");
					recoveryDialogBuilder.setPositiveButton("Ok",
							new SaveNameListener(this));
					recoveryDialogBuilder.setNegativeButton("Cancel", new BaseDismissListener(this));
					recoveryDialogBuilder.show();

				}
			}
}
