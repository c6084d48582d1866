/*
 * Reacts to the user-type radio group by switching the shared activity's login form between
 * existing-user, new-user and activation layouts. All state lives on the activity and this
 * listener keeps none. It dereferences every field it touches, so those views must be assigned
 * before the first check change arrives.
 */
package com.brivavia;

import android.view.View;
import android.widget.RadioGroup;

class UserTypeChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final BaseActivity activity;
	
	UserTypeChangeListener (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
	
	 /**
	  * Each choice sets which login fields are visible and which one of isSignUp, isLoginMode
	  * and isActivationMode is true. Hidden fields use INVISIBLE, so they keep their layout space.
	  */
	 public void onCheckedChanged(RadioGroup group, int checkedId) 
		{
		 	switch (checkedId)
		 	{
	            case R.id.radioExistingUser:
	            {
		            // Existing users log in with username and password, and only this mode shows
		            // forgotPasswordView.
		            activity.usernameField.setVisibility(View.VISIBLE);
                    activity.emailField.setVisibility(View.INVISIBLE);
                    activity.passwordField.setVisibility(View.VISIBLE);
                    activity.activationCodeField.setVisibility(View.INVISIBLE);
                    activity.newUserMessageView.setVisibility(View.INVISIBLE);
                    activity.forgotPasswordView.setVisibility(View.VISIBLE);

                    activity.isSignUp = false;
                    activity.isLoginMode = true;
                    activity.isActivationMode = false;
                    // Only this case clears isPasswordRecovery; the new-user and activation cases
                    // leave it as it was.
                    activity.isPasswordRecovery = false;
                    break;
	           }  
	            case R.id.radioNewUser:
	            {
	                // Sign-up shows username, email and password together with newUserMessageView.
	                activity.usernameField.setVisibility(View.VISIBLE);
                    activity.emailField.setVisibility(View.VISIBLE);
                    activity.passwordField.setVisibility(View.VISIBLE);
                    activity.activationCodeField.setVisibility(View.INVISIBLE);
                    activity.newUserMessageView.setVisibility(View.VISIBLE);
                    activity.forgotPasswordView.setVisibility(View.INVISIBLE);

                    activity.isSignUp = true;
                    activity.isLoginMode = false;
                    activity.isActivationMode = false;
                    break;
	            }
	            case R.id.radioActivateUser:
	            {
	                // Activation swaps the password field for activationCodeField, and the
	                // username stays visible.
	                activity.usernameField.setVisibility(View.VISIBLE);
                    activity.emailField.setVisibility(View.INVISIBLE);
                    activity.passwordField.setVisibility(View.INVISIBLE);
                    activity.activationCodeField.setVisibility(View.VISIBLE);
                    activity.newUserMessageView.setVisibility(View.INVISIBLE);
                    activity.forgotPasswordView.setVisibility(View.INVISIBLE);

                    activity.isSignUp = false;
                    activity.isLoginMode = false;
                    activity.isActivationMode = true;
                    break;
	            }
	            // An unknown id, including the -1 a cleared group reports, changes neither views
	            // nor flags.
	            default :
	            {
	                break;
	            }
		   }
		 }
}
