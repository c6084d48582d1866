/*
 * Validates the change-password form of MyAccountActivity and, when it is valid, starts LoginTask
 * to check the old password against the stored account. The trimmed inputs are copied into the
 * activity's pending fields, which LoginTask reads. pendingError is cleared first and serves as
 * the single error slot: any non-null value stops the task and is shown as a toast.
 */
package com.brivavia;

import android.view.View;
import android.widget.Toast;

class AccountSubmitClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    AccountSubmitClickListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.pendingError=null;
        if (activity.usernameField2.getText().toString().trim().length() == 0 || activity.oldPasswordField.getText().toString().trim().length() == 0|| activity.newPasswordField.getText().toString().trim().length() == 0)
        {
            activity.pendingError =  activity.getResources().getString(R.string.ErrMsg_Text_NoneValuesCanBeBlank);

        }
        else
        {
            // pendingUserName is updated only when all three fields are filled; otherwise the
            // earlier value stays, but pendingError then stops the task.
            activity.pendingUserName=activity.usernameField2.getText().toString().trim();
        }
        activity.pendingOldPassword=activity.oldPasswordField.getText().toString().trim();
        activity.pendingNewPassword=activity.newPasswordField.getText().toString().trim();

        // This check also runs when both passwords are blank, and then the same-password message
        // replaces the blank-fields message.
        if(activity.pendingOldPassword.equals(activity.pendingNewPassword))
        {
            activity.pendingError = v.getContext().getResources().getString(R.string.ErrMsg_Text_PasswordsSame);
        }
        if(activity.pendingError!=null)
        {
            Toast.makeText(v.getContext(), activity.pendingError, Toast.LENGTH_LONG).show() ;
        }
        else
        {
            new LoginTask(activity).execute(v.getContext());
        }

    }
}
