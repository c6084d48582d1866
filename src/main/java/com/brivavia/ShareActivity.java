/*
 * Screen for sharing one quiz privately with a list of email addresses. onCreate derives the quiz
 * name from the QUIZ_TITLE extra, wires up the add button and radio group, and disables the
 * sharing choices for free memberships. Addresses are held both in sharedUsers and as inflated
 * rows in userContainer; showSharedUsers rebuilds both from the quiz's sharedWith text.
 * loadExistingSharedUsers builds the lookup key and starts ShareCheckTask2. shareQuiz enforces the
 * membership limit before a confirmation dialog hands control to the confirm or dismiss listener.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;

public class ShareActivity extends BaseActivity {

	EditText emailInput;
	/**
	 * Addresses currently listed on screen; kept in step with the rows in userContainer, so both
	 * must be cleared or changed together.
	 */
	ArrayList<String> sharedUsers;
	LinearLayout userContainer;
	private Button addButton;
	TextView userOutput;
	String quizTitle;
	String sharedQuizKey;
	/**
	 * Reason for the last failed validateEmail check; a passing check does not reset it.
	 */
	String pendingError = null;
	/**
	 * Must be set before showSharedUsers runs, since that method parses its sharedWith text.
	 */
	PrivateQuizRecord sharedQuiz;
	public static boolean sharePending = false;
	private RadioGroup sharingGroup;
	private TextView quizNameView;

	@Override
	public void resetState() {
		// For this screen the reset hook starts SendEmailTask with the application context.
		new SendEmailTask(this).execute(getApplicationContext());
	}

	/**
	 * Expects sharedWith in the bracketed, comma-space form a printed Java list has: "[a, b]"
	 * becomes "a, b" and splits into rows a and b. Existing rows and list entries are dropped
	 * first, so repeated calls do not duplicate them.
	 */
	final void showSharedUsers() {
		// clear existing emails
		sharedUsers.clear();
		userContainer.removeAllViewsInLayout();
		String emails = sharedQuiz.getSharedWith().replace("[", "");
		emails = emails.replace("]", "");
		// An empty list "[]" only shows a toast and leaves the container empty.
		if (emails.length() == 0)
			Toast.makeText(getBaseContext(),
					"There are no users this quiz has been shared with",
					Toast.LENGTH_LONG).show();
		else {
			ArrayList<String> sharedEmails = new ArrayList<String>(
					Arrays.asList(emails.split(", ")));
			LayoutInflater vi = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Iterator<String> iter = sharedEmails.iterator();
			while (iter.hasNext()) {
				String emailId = iter.next();
				// Each address gets its own inflated row. userOutput is reassigned to that row's
				// text view, so after the loop it points at the last row.
				View rowView = vi.inflate(R.layout.row, null);
				userOutput = (TextView) rowView.findViewById(R.id.textout);
				userOutput.setText(emailId);
				sharedUsers.add(emailId);
				final Button removeButton = (Button) rowView
						.findViewById(R.id.remove);
				// The listener receives this row's view, which ties each remove button to its own
				// row.
				removeButton.setOnClickListener(new RemoveRowClickListener(this,
						rowView));
				userContainer.addView(rowView);
			}
		}
	}

	/**
	 * Key is the title text after the first underscore, then the separator string, then the
	 * current user name; e.g. "x_quiz" gives "quiz" + separator + name. With no underscore,
	 * indexOf returns -1 and the whole title is used.
	 */
	public void loadExistingSharedUsers(View view) {

		sharedQuizKey = quizTitle.substring(quizTitle.indexOf("_") + 1)
				+ getResources().getString(R.string.Text_QuizKeySeparator)
				+ FirstActivity.getCurrentAccount().getUserName();

		// At most one marker is stripped. The upload marker is checked first, so the shared marker
		// is removed only when the upload marker is absent. Pattern.quote makes the marker match
		// literally.
		if (Pattern
				.compile(
						Pattern.quote(getResources().getString(
								R.string.Text_NotAllowedUpload)),
						Pattern.CASE_INSENSITIVE).matcher(sharedQuizKey).find() == true) {
			sharedQuizKey = sharedQuizKey.replace(
					getResources().getString(R.string.Text_NotAllowedUpload),
					"");
		} else if (Pattern
				.compile(
						Pattern.quote(getResources().getString(
								R.string.Text_NotAllowedShared)),
						Pattern.CASE_INSENSITIVE).matcher(sharedQuizKey).find() == true) {
			sharedQuizKey = sharedQuizKey.replace(
					getResources().getString(R.string.Text_NotAllowedShared),
					"");
		}

		new ShareCheckTask2(this).execute(getApplicationContext());
	}

	/**
	 * Checks the trimmed input in order: blank fails first, then the platform email pattern. On
	 * failure it stores the reason in pendingError and returns false.
	 */
	public boolean validateEmail() {
		boolean valid = true;
		if (emailInput.getText().toString().trim().length() == 0) {
			// Email cannot be blank

			valid = false;
			pendingError = "email cannot be blank";
		} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(
				emailInput.getText().toString().trim()).matches()) {
			// Email is not valid
			valid = false;
			pendingError = getString(R.string.ErrMsg_Text_PleaseEnterValidEmail);
		}
		return valid;
	}

	/**
	 * The chosen contact comes back to onActivityResult under this same request code.
	 */
	public void openContacts(View view) {

		startActivityForResult(
				new Intent(
						Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI),
				10009);

	}

	/**
	 * Only a successful result with request code 10009 is handled. The contact id is the last
	 * segment of the returned URI and selects that contact's rows in the email table.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Cursor cursor = null;

		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case 10009:
				String email = "";
				String name = "";
				try {
					String contactId = data.getData().getLastPathSegment();
					cursor = getContentResolver().query(
							ContactsContract.CommonDataKinds.Email.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Email.CONTACT_ID
									+ "=?", new String[] { contactId }, null);

					int emailIdx = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);

					int nameIdx = cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

					// let's just get the first email

					if (cursor.moveToFirst()) {

						email = cursor.getString(emailIdx);

						name = cursor.getString(nameIdx);

					} else {

						email = ""; // not valid id was probably picked

						name = "";
					}

				} catch (Exception e) {
					// Any failure, including a null result intent, ends up here and leaves email
					// and name empty.
					Toast.makeText(getBaseContext(),
							"Failed to send email data : " + e.toString(),
							Toast.LENGTH_LONG).show();

				} finally {
					// The finally block always closes the cursor and writes email into the input,
					// so a failed pick clears whatever was typed before.
					if (cursor != null) {

						cursor.close();
					}

					emailInput.setText(email);

					// Both are empty whenever no email row was found or the query failed, so this
					// message covers those cases.
					if (email.length() == 0 && name.length() == 0) {

						Toast.makeText(this, "No Email for Selected Contact",
								Toast.LENGTH_LONG).show();
					}
				}

				break;

			}

		}

	}

	/**
	 * Refuses an empty list, then refuses more than one address on a free membership; a single
	 * address is allowed on any plan. Otherwise a confirmation dialog routes OK to
	 * ShareConfirmClickListener and Cancel to ShareDismissListener.
	 */
	public void shareQuiz(View view) {

		if (sharedUsers.isEmpty()) {
			showAlert("Please add emails to share");
		}

		else if (sharedUsers.size() > 1
				&& FirstActivity.getCurrentAccount().getMembership().equals(
						getResources().getString(R.string.Text_Membership_Free))) {
			showAlert("You need Premium membership to be able to share Quizzes with more than one user. Please go to My Account page and upgrade your membership");
		}

		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			if (FirstActivity.getCurrentAccount().getMembership().equals(
					getResources().getString(R.string.Text_Membership_Free))) {
				builder.setMessage(getResources().getString(
						R.string.AlertDialog_Message_UploadAlert_Private)
						+ "Please note that if you have shared this quiz with others previously and have not added their email ids now then they will no longer be able to view/download this quiz. Do you want to continue?");
			} else {

				builder.setMessage(getResources().getString(
						R.string.AlertDialog_Message_UploadAlert_Private)
						+ "Please note that if you have shared this quiz with others previously and have not added their email ids now then they will no longer be able to view/download this quiz. Do you want to continue?");
			}
			builder.setPositiveButton(getResources().getString(
					R.string.Button_Text_Okay), new ShareConfirmClickListener(
					this));
			builder.setNegativeButton(getResources().getString(
					R.string.Button_Text_Cancel), new ShareDismissListener(this));
			builder.create().show();
		}
	}

	/**
	 * Back always opens SettingHomeActivity and finishes this screen, rather than only returning
	 * to the previous one.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

		Intent i = new Intent(ShareActivity.this, SettingHomeActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Because it takes a View, this overload can be bound as a click handler; it behaves the same
	 * as the hardware back path.
	 */
	public void onBackPressed(View v) {

		super.onBackPressed();

		Intent i = new Intent(ShareActivity.this, SettingHomeActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView. The custom title layout is applied
		// only if the feature was granted.
		boolean customTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_share);
		if (customTitle) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}

		TextView textViewTitle = (TextView) findViewById(R.id.titletextView);
		textViewTitle.setText(getString(R.string.title_activity_share));

		RelativeLayout titlebarLayout = (RelativeLayout) findViewById(R.id.titlebarRelativeLayout);
		titlebarLayout.setBackgroundColor(Color.parseColor("#11B7B7"));

		initMenu();

		// The QUIZ_TITLE extra is required. The key is the text after its first underscore, or the
		// whole title when there is none.
		quizTitle = getIntent().getStringExtra("QUIZ_TITLE");
		String quizKey = quizTitle.substring(quizTitle.indexOf("_") + 1);

		String quizName = null;

		// The shown name drops the upload marker if present, else the shared marker, else keeps
		// the key as is; this matches the key cleanup in loadExistingSharedUsers.
		if (Pattern
				.compile(
						Pattern.quote(getResources().getString(
								R.string.Text_NotAllowedUpload)),
						Pattern.CASE_INSENSITIVE).matcher(quizKey).find() == true) {
			quizName = quizKey.replace(
					getResources().getString(R.string.Text_NotAllowedUpload),
					"");
		} else if (Pattern
				.compile(
						Pattern.quote(getResources().getString(
								R.string.Text_NotAllowedShared)),
						Pattern.CASE_INSENSITIVE).matcher(quizKey).find() == true) {
			quizName = quizKey.replace(
					getResources().getString(R.string.Text_NotAllowedShared),
					"");
		} else {
			quizName = quizKey;
		}

		quizNameView = (TextView) findViewById(R.id.textViewQuizName);
		quizNameView.setText("About to share quiz : " + quizName);

		sharedUsers = new ArrayList<String>();
		emailInput = (EditText) findViewById(R.id.textInputEmail);
		userOutput = (TextView) findViewById(R.id.textout);
		addButton = (Button) findViewById(R.id.add);
		userContainer = (LinearLayout) findViewById(R.id.container);

		sharingGroup = (RadioGroup) findViewById(R.id.radioGroupQuizSharing);

		sharingGroup.setEnabled(true);
		sharingGroup.setOnCheckedChangeListener(new ShareModeChangeListener(
				this));

		// Free memberships see the choices but cannot select or focus any of them. Other plans get
		// them all enabled with the first one checked, which can fire the change listener set just
		// above.
		if (FirstActivity.getCurrentAccount().getMembership().equals(
				getResources().getString(R.string.Text_Membership_Free))) {

			for (int x = 0; x < sharingGroup.getChildCount(); x++) {
				((RadioButton) sharingGroup.getChildAt(x)).setEnabled(false);
				((RadioButton) sharingGroup.getChildAt(x)).setFocusable(false);
			}

		} else {

			for (int x = 0; x < sharingGroup.getChildCount(); x++) {
				((RadioButton) sharingGroup.getChildAt(x)).setEnabled(true);
				((RadioButton) sharingGroup.getChildAt(x)).setFocusable(true);

				if (x == 0) {
					((RadioButton) sharingGroup.getChildAt(x)).setChecked(true);

				}

			}
		}

		addButton.setOnClickListener(new AddItemClickListener(this));

		initMenu();

	}
}
