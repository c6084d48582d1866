/*
 * Starts FirstActivity's scores-layout animation on click. The activity must set both fields
 * before the first click.
 */
package com.brivavia;

import android.view.View;

class SixthButtonClickListener implements View.OnClickListener {

    final FirstActivity activity;

    SixthButtonClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scoresLayout.startAnimation(activity.scoresAnimation);
    }
}
