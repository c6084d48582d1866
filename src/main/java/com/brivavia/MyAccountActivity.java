/*
 * Shows the signed-in account, lists the quizzes that account has published, and runs its premium
 * subscription through BillingHelper. onCreate fills the account views from
 * FirstActivity.getCurrentAccount(), reads the product id from the public-quiz settings and only
 * then calls initBilling, so every later billing call sees a configured id and a non-null helper.
 * The published list is built from the quizListPref shared preferences, which LoadLibraryTask2
 * fills when they are empty. The password dialog keeps its input fields on the activity, and
 * onActivityResult returns purchase results to the helper.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingHelper;
import com.evlaren.brivavia.billing.BillingListener;
import com.evlaren.brivavia.billing.InventoryListener;
import com.evlaren.brivavia.billing.Purchase;

import com.evlaren.brivavia.account.UserTableRecord;
import com.evlaren.brivavia.quiz.QuizItem;
import com.evlaren.brivavia.quiz.QuizListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds state shared with the listener classes, each of which is built with this activity and
 * reads or writes its fields.
 */
public class MyAccountActivity extends BaseActivity {

	
	
	private TextView userNameView;
	private TextView emailView;
	TextView membershipView;
	Button upgradeButton;
	private TextView storageView;
	/**
	 * Counts every entry processed in refreshQuizList, whether shown or skipped, and offsets the
	 * ids of rows (100 + index) and title views (200 + index).
	 */
	private int rowIndex;
	/**
	 * Number of entries whose author is the current user; zero makes refreshQuizList show the
	 * empty-list message.
	 */
	private int publicQuizCount = 0;
	private Map<String, ?>  quizPrefs;	
	/**
	 * Preference entries in the order sortEntriesDescending returns; rebuilt on each
	 * refreshQuizList call.
	 */
	private Map.Entry<String,String> quizEntries[] = null;
	private ArrayList<String> quizNames = null;
	private JSONObject jsonData = new JSONObject();
	InventoryListener purchaseListener = new PurchaseQueryListener(this);
	BillingListener billingListener = new BillingPurchaseListener(this);
	BillingHelper  billingHelper;
	TextView passwordView;
	/**
	 * Values handed between the activity and its listeners; onPasswordChanged stores
	 * pendingNewPassword, so it must be set before that call.
	 */
	String pendingUserName;
	String pendingOldPassword;
	String pendingNewPassword;
	String pendingValue;
	Purchase purchaseInfo;
	EditText usernameField2;
	EditText oldPasswordField;
	EditText newPasswordField;
	String pendingError = null;
	/**
	 * Default id, overwritten in onCreate by the QUIZ_LIBRARY_PREMIUM_MEMBERSHIP_PRODUCT_ID
	 * setting before billing starts.
	 */
	String premiumProductId = "quiz_library_premium_membership";
	QuizListResponse quizListResponse;
	List<QuizItem> quizList;
	AlertDialog passwordDialog;
 private AlertDialog.Builder passwordDialogBuilder;
 private SharedPreferences loginPrefs;
 UserTableRecord account;	
	/**
	 * Mails the message to the configured sending address, with that address's credentials taken
	 * from the public-quiz settings. A send failure is kept in pendingError instead of being
	 * thrown.
	 */
	final void reportPurchaseError(String message){
  	   //send email for off-line inspection
    	String emailForSending = this.getValueByKey(FirstActivity.getPublicQuizzes(), "EMAIL_FOR_SENDING");
    	String emailPasswordForSending = this.getValueByKey(FirstActivity.getPublicQuizzes(), "EMAILPASSWORD_FOR_SENDING");
    	MailSender sender = new MailSender(emailForSending, emailPasswordForSending);
		try {
			sender.sendMail("Purchase Error", message, emailForSending, emailForSending);
		} catch (Exception e) {
			pendingError = e.toString();
		}
	}

	/**
	 * Chooses by the membership text on screen. Free starts the subscription purchase through
	 * cancelMembership. Premium with a grace period start date only shows a toast; Premium without
	 * one opens a confirmation whose buttons go to MembershipResetClickListener or
	 * CancelDialogClickListener. Any other text does nothing.
	 */
	public void changeMembership(View view){
		if(membershipView.getText().equals(this.getResources().getString(R.string.Text_Membership_Free))){
			this.cancelMembership();
		}
		else if (membershipView.getText().equals(this.getResources().getString(R.string.Text_Membership_Premium))){
			if(FirstActivity.getCurrentAccount().getGracePeriodStartDate() != null){
				Toast.makeText(getBaseContext(),
						   "Your Premium membership is already expired. You still have Premium user access remaining till the end of your last billing cycle", 
						   Toast.LENGTH_LONG).show();
			}
			else{
				AlertDialog chosenDialog = new AlertDialog.Builder(this).create();	
				chosenDialog.setTitle("Message");
				chosenDialog.setMessage("Your Premium membership to Quiz Library will be cancelled. You will however need to go to 'My Apps' in Google Play to remove your payment subscription. You will still have access to premium membership till the end of your subscription cycle. Please contact us for any queries/concerns");
				chosenDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue", new MembershipResetClickListener(this));
				chosenDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Abort", new CancelDialogClickListener(this));
				chosenDialog.show();
			}
		}
	}
	
	@Override
	public void initBilling(){
		String part1 = getValueByKey(FirstActivity.getPublicQuizzes(), "BILLING_PUBLIC_KEY_PART1");
		String part2 = getValueByKey(FirstActivity.getPublicQuizzes(), "BILLING_PUBLIC_KEY_PART2");
		String publicKey = part1 + part2;
		billingHelper = new BillingHelper(this, publicKey);
		billingHelper.startSetup(new BillingSetupListener(this));
		
		return;
	}
	@Override
	public void restorePurchases(){
		
		// Queries only premiumProductId and reports to MembershipPriceListener; billingHelper must
		// already exist from initBilling.
		billingHelper.queryInventoryAsync(true,new ArrayList<String>(){{add(premiumProductId);}},new MembershipPriceListener(this));
	}
	
	public void loadPasswordChange(View view) {
	    // Kept in loginPrefs because onPasswordChanged reads it, so this dialog has to have been
	    // opened before that call.
	    loginPrefs = getSharedPreferences("loginPrefs",MODE_PRIVATE);

	LayoutInflater inflater = LayoutInflater.from(view.getContext());	
	View dialogView = inflater.inflate(R.layout.passwordchangescreen, null);

	passwordDialogBuilder= new AlertDialog.Builder(view.getContext());
	passwordDialogBuilder.setTitle("Change Password");
	passwordDialogBuilder.setView(dialogView);
	this.usernameField2 = (EditText) dialogView.findViewById(R.id.editText1);
	this.oldPasswordField = (EditText) dialogView.findViewById(R.id.editTextOldPassword);
	this.newPasswordField = (EditText) dialogView.findViewById(R.id.editTextNewPassword);
	usernameField2.setText(FirstActivity.getCurrentAccount().getUserName());
	// The old-password field starts with the decrypted stored password.
	oldPasswordField.setText(this.decryptDes( FirstActivity.getCurrentAccount().getPassword()) );
	passwordDialogBuilder.setPositiveButton(this.getString(R.string.Button_Text_Okay), new NoOpDialogClickListener(this));	
	passwordDialogBuilder.setNegativeButton(view.getContext().getString(R.string.Button_Text_Cancel),null).create();
	passwordDialog = passwordDialogBuilder.create();
	passwordDialog.show();
	// getButton only returns the button after show. Replacing its click listener lets
	// AccountSubmitClickListener decide whether the dialog closes, instead of the default dismiss
	// on every click.
	Button b = passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE);
	b.setOnClickListener(new AccountSubmitClickListener(this));
	}		

	/**
	 * Updates the server with the changed password and, when a login is saved, keeps the new
	 * password there so that the next login dialog holds it.
	 */
	public void onPasswordChanged(Context c) {
		// The stored password is only rewritten when the user chose to save the login.
		if (loginPrefs.getBoolean("saveLogin", false)) {
			loginPrefs.edit().putString("password", pendingNewPassword).commit();
		}
		refreshQuizList(c);
	}

	/**
	 * Rebuilds the published-quiz table from scratch. Each preference value is parsed as JSON, its
	 * quizKey is split into title and author, and a row is added only when the author is the
	 * current user's name.
	 */
	public void refreshQuizList() {
		rowIndex = 0;
		publicQuizCount = 0;
		SharedPreferences quizListPrefs = this.getSharedPreferences("quizListPref", MODE_PRIVATE);
		quizPrefs = quizListPrefs.getAll();	
		quizEntries = sortEntriesDescending(quizPrefs); 
		JSONObject jsonObject = new JSONObject();
		TableLayout table =  (TableLayout) findViewById(R.id.tableUserPublicQuizzes);
		// Cleared first so that repeated refreshes do not stack rows.
		table.removeAllViews();
		try{
			int quizCnt = 0;
			while (quizCnt < quizEntries.length ) {
				
					TableRow thisRow = new TableRow(this);
					thisRow.setBackgroundResource(R.drawable.cell_shape_account);
					thisRow.setId(rowIndex+100);
			    	thisRow.setLayoutParams(new LayoutParams(
			    			LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			    	thisRow.setTag(rowIndex);
			    	
			    	TextView quizTitleView = new TextView(this);
			    	quizTitleView.setId(200+rowIndex);
			    	//Code to display quiz data
					String quizItem = quizEntries[quizCnt].getValue().toString();
					String quizDate = quizEntries[quizCnt].getKey().toString();
					jsonObject = new JSONObject(quizItem);
					String quizKey = jsonObject.getString("quizKey");
					// Worked example: if the separator starts at index 8, the title is characters
					// 0–7 and the author starts at index 10, so the separator is taken as two
					// characters long. A missing separator gives -1, substring throws, and the
					// catch below ends the loop.
					int separatorPosition = quizKey.indexOf(this.getString(R.string.Text_QuizKeySeparator));
					String quizTitle = quizKey.substring(0, separatorPosition);
					String quizAuthor = quizKey.substring(separatorPosition + 2);
					String quizDownloadText = quizTitle+ this.getString( R.string.Text_NotAllowedDownload ) + quizAuthor;
					String quizDownloads = jsonObject.getString("downloads");
					String quizCategory = jsonObject.getString("category");
					String quizSharedWith = jsonObject.getString("sharedWith");
					// Keeps the first ten characters of the upload date; a shorter value throws.
					String uploadDate = jsonObject.getString("uploadDate").substring(0, 10);
					// Entries by other authors still advance both counters, so the loop ends and
					// the ids stay tied to entry position.
					if(!quizAuthor.equals(FirstActivity.getCurrentAccount().getUserName())){
						rowIndex++;
						quizCnt++;
					}else{
						publicQuizCount = publicQuizCount + 1;
						quizTitleView.setText(Html.fromHtml( "<b>"+ quizTitle +"</b>" + "<br/>" + "Uploaded on: " + uploadDate ));
						quizTitleView.setTextColor(Color.BLACK);
						LayoutParams quizRowLayout = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						quizRowLayout.setMargins(0, 5, 0, 5);
						quizTitleView.setLayoutParams(quizRowLayout);
						thisRow.addView(quizTitleView);
						
						table.addView(thisRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
						rowIndex++;
						quizCnt++;
					}
					
			}		
			}catch(Exception e){
			Toast.makeText(getBaseContext(),
					   ("Issue in loading library: " + e.toString()), 
				       Toast.LENGTH_LONG).show();
			
		}
		if (publicQuizCount == 0){
			//Empty message
			TextView quizTitle = new TextView(this);
	    	quizTitle.setText("You have not uploaded any Quizzes to the Public Quiz Library");
			quizTitle.setTextColor(Color.BLACK);
			quizTitle.setTypeface(null, Typeface.ITALIC);			
			LayoutParams quizRowLayout = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			quizTitle.setLayoutParams(quizRowLayout);		
			
			table.addView(quizTitle);
		}//end if
		return;
	}
	
	public void cancelMembership(){	
	    // Starts the subscription purchase for premiumProductId with request code 10001, passing
	    // the user name; the result reaches MembershipPurchaseListener only because
	    // onActivityResult forwards it.
	    billingHelper.launchSubscriptionPurchaseFlow(this, this.premiumProductId, 10001, new MembershipPurchaseListener(this), FirstActivity.getCurrentAccount().getUserName());
		return;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Pass on the activity result to the helper for handling
	    if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
	    	// not handled, so handle it ourselves (here's where you'd
	    	// perform any handling of activity results not related to in-app
	    	// billing...
	      super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	
    @Override
    public void onBackPressed() {
	    super.onBackPressed();
		Intent intent = new Intent(this, FirstActivity.class);
		startActivity(intent);
		this.finish();
		return;
	}
	
    /**
     * Same as onBackPressed, but takes a View so that a layout button can call it.
     */
    public void onBackPressed(View view) {
    	super.onBackPressed();
		Intent intent = new Intent(this, FirstActivity.class);
		startActivity(intent);
    	this.finish();
		return;
	}	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_my_account);
		 if (customTitleSupported){
		    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		    }
		    TextView titleTextView = (TextView) this.findViewById(R.id.titletextView);
		    titleTextView.setText(this.getString(R.string.title_activity_my_account));
		    RelativeLayout titleBarLayout = (RelativeLayout) this.findViewById(R.id.titlebarRelativeLayout);
		    titleBarLayout.setBackgroundColor(Color.parseColor("#CC6699"));
			
		this.userNameView = (TextView) this.findViewById(R.id.textViewUserName);
		this.passwordView = (TextView) this.findViewById(R.id.textViewPassword);
		this.emailView = (TextView) this.findViewById(R.id.textViewEMail);
		this.storageView = (TextView) this.findViewById(R.id.textViewStorage);
		this.membershipView = (TextView) this.findViewById(R.id.textViewMembership);
		this.upgradeButton = (Button) this.findViewById(R.id.button3);
		// Needs the views looked up just above; calling it earlier would hit null views.
		this.updateMembershipInfo();
		this.initMenu();
		
		// Must come before initBilling so that later queries and purchases use the configured id.
		this.premiumProductId = getValueByKey(FirstActivity.getPublicQuizzes(), "QUIZ_LIBRARY_PREMIUM_MEMBERSHIP_PRODUCT_ID");
		
		this.initBilling();
		
		SharedPreferences quizListPrefs = this.getSharedPreferences("quizListPref", MODE_PRIVATE);
		try {
			quizPrefs = quizListPrefs.getAll();
			// An empty cache is filled by LoadLibraryTask2 off the main thread; otherwise the
			// table is built at once from the stored entries.
			if (quizPrefs.isEmpty()){ new LoadLibraryTask2(this).execute(new Context[] {getApplicationContext() }); }
			else{
				this.refreshQuizList();
			}			
		}catch (Exception ex){
			this.showMessage("" + ex.toString(), this);
		}	
		return;
	}
	public void updateMembershipInfo(){
		this.userNameView.setText( FirstActivity.getCurrentAccount().getUserName());
		this.passwordView.setText( this.decryptDes( FirstActivity.getCurrentAccount().getPassword() ) );
		this.emailView.setText(FirstActivity.getCurrentAccount().getEmailAddress());
		// Bytes are first integer-divided by 1024, then divided by 1024.0: 5,767,168 bytes gives
		// 5632 KB and then 5.50 MB.
		float ytdPublicStorage = FirstActivity.getCurrentAccount().getYtdbytes().intValue() / 1024 / 1024.0F;
		String membership = FirstActivity.getCurrentAccount().getMembership();
		String freeQuota = "";
		if(membership.equals(this.getResources().getString(R.string.Text_Membership_Free))){
			freeQuota = this.getValueByKey(FirstActivity.getPublicQuizzes(), "FREE_MEMBER_QUOTA_MB");
		}
		
		if(membership.equals(this.getResources().getString(R.string.Text_Membership_Premium))){
			freeQuota = this.getValueByKey(FirstActivity.getPublicQuizzes(), "PREMIUM_MEMBER_QUOTA_MB");
		}
		// Falls back to 10 MB when the membership matches neither string or the matching setting
		// is empty.
		if (freeQuota.length() == 0){ freeQuota = "10";}
		this.membershipView.setText(membership);
		this.storageView.setText("You are using " + String.format("%.02f",  ytdPublicStorage) + " MB of your Quota of " + freeQuota + " MB");
		// The same button serves both actions, and changeMembership decides by the membership
		// text, not by this label.
		if(membership.equals(this.getResources().getString(R.string.Text_Membership_Free))){
			this.upgradeButton.setText("Upgrade");
		}else{
			this.upgradeButton.setText("Cancel");
		}
		return;
	}

	/**
	 * Fills the info dialog from the quota and access-text settings, with the price from
	 * FirstActivity.quizPrice.
	 */
	public void showMembershipInfo(View v) {
		// Get membership info dialog layout
		LayoutInflater inflater = LayoutInflater.from(v.getContext());
		ViewGroup layout = (ViewGroup) inflater.inflate( R.layout.membershipinfo, null);
		((TextView) layout.findViewById(R.id.textViewFreeUserLimit)).setText(this.getValueByKey(FirstActivity.getPublicQuizzes(), "FREE_MEMBER_QUOTA_MB"));
		((TextView) layout.findViewById(R.id.textViewPremiumUserLimit)).setText(this.getValueByKey(FirstActivity.getPublicQuizzes(), "PREMIUM_MEMBER_QUOTA_MB"));
		((TextView) layout.findViewById(R.id.textViewMembershipCost)).setText(FirstActivity.quizPrice+ "/month");
		((TextView) layout.findViewById(R.id.textViewFreeUserPrivateLIbraryAccess)).setText(this.getValueByKey(FirstActivity.getPublicQuizzes(), "FREE_USER_PRIVATE_LIBRARY_ACCESS_TEXT"));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout).setNeutralButton("Close", null).create();
		AlertDialog dialog = builder.create();
		dialog.show();
		return;
	}
}
