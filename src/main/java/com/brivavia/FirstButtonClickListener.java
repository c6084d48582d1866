/*
 * Starts FirstActivity's create-quiz layout animation on click. The activity must set both fields
 * before the first click.
 */
package com.brivavia;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {

    final FirstActivity activity;

    FirstButtonClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createQuizLayout.startAnimation(activity.createQuizAnimation);
    }
}
