/*
 * Lets the user publish a quiz through a one-off in-app purchase. onCreate takes the quiz title
 * from the QUIZ_TITLE intent extra, sizes two scrolling text panes to fractions of the screen
 * height, loads the product id from the public-quiz settings and starts billing. userAccept asks
 * for confirmation and sends both answers to ConfirmSendDialogListener. purchaseProduct starts the
 * purchase flow, whose result comes back to the helper through onActivityResult. Back and decline
 * both return to SettingHomeActivity.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingHelper;
import com.evlaren.brivavia.billing.BillingListener;
import com.evlaren.brivavia.billing.InventoryListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PublishActivity extends BaseActivity {
	private TextView timerView;
	private TextView faqTextView;
	
	String quizTitle;
	String pendingError = null;	
	BillingHelper billingHelper;
	/**
	 * Default id, replaced in onCreate by the QUIZ_LIBRARY_PUBLISH_APP_PRODUCT_ID setting before
	 * initBilling runs.
	 */
	String productId = "instant_quiz_app_a";
	InventoryListener purchaseListener = new InventoryQueryListener(this);
	BillingListener billingListener = new ConsumeFinishedListener(this);
	String emailForSending;
	String emailPasswordForSending;
	

	
	@Override
	public void initBilling(){
		String part1 = getValueByKey(FirstActivity.getPublicQuizzes(), "BILLING_PUBLIC_KEY_PART1");
		String part2 = getValueByKey(FirstActivity.getPublicQuizzes(), "BILLING_PUBLIC_KEY_PART2");
		String publicKey = part1 + part2;
		billingHelper = new BillingHelper(this, publicKey);
		billingHelper.startSetup(new BillingSetupListener2(this));
		
		return;
	}
	
	@Override
	public void restorePurchases(){
		
		// Queries only productId and reports to PriceLoadedListener; initBilling must already have
		// created billingHelper.
		billingHelper.queryInventoryAsync(true,new ArrayList<String>(){{add(productId);}},new PriceLoadedListener(this));
	}
	
	public String readQuizData(String fileName){
		// The file is looked up by quizTitle in the app's private files directory, and its bytes
		// are decoded with the platform default charset.
		File file = new File(getFilesDir(), this.quizTitle);
		
		String fileText = "";
		InputStream instream = null;
		try {
			instream = new FileInputStream(file);

			// bad practice
			byte []buffer =  new byte[instream.available()];
			instream.read(buffer);
			instream.close();
			// bad practice
			fileText = new String(buffer); 

		} catch (IOException e) {
			Toast.makeText(getBaseContext(),
					   "Issue in reading data from phone, please retry or contact us for help", 
				       Toast.LENGTH_SHORT).show();
			// Callers get null on a read failure, not an empty string, and the user has already
			// been told by the toast.
			fileText = null;
		}
		return fileText;
	}
	
	public void purchaseProduct(){
		PurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
	    // Uses request code 10001; PurchaseFinishedListener hears the outcome only after
	    // onActivityResult passes the result to billingHelper.
	    billingHelper.launchPurchaseFlow(this, this.productId, 10001, purchaseListener, FirstActivity.getCurrentAccount().getUserName());
		return;
	}
	
	public void registerListener(){
		// Adds the InventoryQueryListener kept in purchaseListener to the helper.
		billingHelper.addListener(this.purchaseListener);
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
    	// Runs the default back handling, then opens SettingHomeActivity and finishes.
    	super.onBackPressed();
		Intent intent = new Intent(this, SettingHomeActivity.class);
		startActivity(intent);
		this.finish();
	}
	
    public void onBackPressed(View view) {
    	super.onBackPressed();
		Intent intent = new Intent(this, SettingHomeActivity.class);
		startActivity(intent);
    	this.finish();
		return;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_publish);
		 if (customTitleSupported){
		    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		  }
		  TextView titleTextView = (TextView) this.findViewById(R.id.titletextView);
		  titleTextView.setText(this.getString(R.string.title_activity_publish));
		  this.initMenu();
		  this.quizTitle = this.getIntent().getStringExtra("QUIZ_TITLE");
		  this.timerView = (TextView ) findViewById(R.id.textViewTimer);
		  this.faqTextView = (TextView ) findViewById(R.id.textViewFAQText);
		  int textViewNumberRows = 5;
		  int screenHeight = this.getBaseContext().getResources().getDisplayMetrics().heightPixels;
		  // Worked example: on a 1920-pixel-high screen the timer pane gets 1920 / 5 = 384 px and
		  // the FAQ pane 1920 / 3 = 640 px; each scrolls within that height.
		  int viewHeight = screenHeight / textViewNumberRows;
		  this.timerView.setHeight(viewHeight);
		  this.timerView.setMovementMethod(new ScrollingMovementMethod());
		  textViewNumberRows = 3;
		  viewHeight = screenHeight / textViewNumberRows;
		  this.faqTextView.setHeight(viewHeight);
		  this.faqTextView.setMovementMethod(new ScrollingMovementMethod());
		  
		  this.productId = getValueByKey(FirstActivity.getPublicQuizzes(), "QUIZ_LIBRARY_PUBLISH_APP_PRODUCT_ID");
		  
		  this.initBilling();

		return;
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    try{
	    	// Exceptions from dispose are swallowed, so the reference below is cleared either way.
	    	if (billingHelper != null){ billingHelper.dispose();}
	    }catch(Exception ex){
	    	//doNothing
	    }
	    billingHelper = null;
	}

	public void userAccept(View v) {
		// One listener serves both buttons and tells them apart by the button id it is given.
		ConfirmSendDialogListener sendListener = new ConfirmSendDialogListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getString(R.string.AlertDialog_Message_QuizEmailedMsg))
		.setPositiveButton(this.getString(R.string.Button_Text_Continue), sendListener) 
		.setNegativeButton(this.getString(R.string.Button_Text_Cancel), sendListener).show(); 
		return;
	}
	
	public void userDecline(View v) {	
		// Leaves without any billing call and without the default back handling.
		Intent intent = new Intent(PublishActivity.this, SettingHomeActivity.class);
		startActivity(intent);
		this.finish();
	}
}
