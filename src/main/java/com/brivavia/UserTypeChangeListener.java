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
	            // Existing user: username and password plus the forgot-password link. Only this
	            // case clears isPasswordRecovery.
	            case R.id.radioExistingUser:
	            {
		            ((BaseActivity) activity).usernameField.setVisibility(View.VISIBLE);
                    ((BaseActivity) activity).emailField.setVisibility(View.INVISIBLE);
                    ((BaseActivity) activity).passwordField.setVisibility(View.VISIBLE);
                    ((BaseActivity) activity).activationCodeField.setVisibility(View.INVISIBLE);
                    ((BaseActivity) activity).newUserMessageView.setVisibility(View.INVISIBLE);
                    ((BaseActivity) activity).forgotPasswordView.setVisibility(View.VISIBLE);

                    ((BaseActivity) activity).isSignUp = false;
                    ((BaseActivity) activity).isLoginMode = true;
                    ((BaseActivity) activity).isActivationMode = false;
                    activity.isPasswordRecovery = false;
                    break;
	           }  
	            // New user: username, email, password and the new-user message.
	            case R.id.radioNewUser:
	            {
	                ((BaseActivity) activity).usernameField.setVisibility(View.VISIBLE);
                    ((BaseActivity) activity).emailField.setVisibility(View.VISIBLE);
                    ((BaseActivity) activity).passwordField.setVisibility(View.VISIBLE);
                    ((BaseActivity) activity).activationCodeField.setVisibility(View.INVISIBLE);
                    ((BaseActivity) activity).newUserMessageView.setVisibility(View.VISIBLE);
                    ((BaseActivity) activity).forgotPasswordView.setVisibility(View.INVISIBLE);

                    ((BaseActivity) activity).isSignUp = true;
                    ((BaseActivity) activity).isLoginMode = false;
                    ((BaseActivity) activity).isActivationMode = false;
                    break;
	            }
	            // Activation: username and activation code only.
	            case R.id.radioActivateUser:
	            {
	                ((BaseActivity) activity).usernameField.setVisibility(View.VISIBLE);
                    ((BaseActivity) activity).emailField.setVisibility(View.INVISIBLE);
                    ((BaseActivity) activity).passwordField.setVisibility(View.INVISIBLE);
                    ((BaseActivity) activity).activationCodeField.setVisibility(View.VISIBLE);
                    ((BaseActivity) activity).newUserMessageView.setVisibility(View.INVISIBLE);
                    ((BaseActivity) activity).forgotPasswordView.setVisibility(View.INVISIBLE);

                    ((BaseActivity) activity).isSignUp = false;
                    ((BaseActivity) activity).isLoginMode = false;
                    ((BaseActivity) activity).isActivationMode = true;
                    break;
	            }
	            // Any other id leaves fields and flags unchanged.
	            default :
	            {
	                break;
	            }
		   }
		 }
}
