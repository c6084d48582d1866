/*
 * Shows the home screen: it sets a custom title bar when the window allows one, applies a
 * bold-italic serif font from the assets to two text views, builds the menu and adds an ad view to
 * the main layout. loadQuizFactory opens SettingHomeActivity from a layout click.
 */
package com.brivavia;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends BaseActivity {
   public static String selectedQuizKey = null;
   
   public void loadQuizFactory(View v) {
	   Intent intent = new Intent(this, SettingHomeActivity.class);
	   startActivity(intent);
	   return;
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // requestWindowFeature has to run before setContentView, so the custom title is requested
      // first and only applied if the window granted it.
      boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

      setContentView(R.layout.activity_main);
      if (customTitleSupported){
    	 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
      }
      TextView titleTextView;
	  titleTextView = (TextView) this.findViewById(R.id.titletextView);
	  titleTextView.setText(this.getString(R.string.title_activity_main));
      TextView appNameText = (TextView)this.findViewById(R.id.button4);
      TextView myQuizzesButton = (TextView) this.findViewById(R.id.button2);
	  Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/DroidSerif-BoldItalic.ttf");
	  appNameText.setTypeface(typeFace);
	  myQuizzesButton.setTypeface(typeFace);
      this.initMenu();
      LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.mainLayout);
      this.addAdView(mainLayout);

      return;
   }
   
   
   
}
