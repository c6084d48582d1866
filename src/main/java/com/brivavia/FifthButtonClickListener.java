/*
 * Starts FirstActivity's account-layout animation on click. The activity must set both fields
 * before the first click.
 */
package com.brivavia;

import android.view.View;

class FifthButtonClickListener implements View.OnClickListener {

    final FirstActivity activity;

    FifthButtonClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.accountLayout.startAnimation(activity.accountAnimation);
    }
}
