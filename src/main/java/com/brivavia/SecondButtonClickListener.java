/*
 * Starts FirstActivity's settings-layout animation on click. The activity must set both fields
 * before the first click.
 */
package com.brivavia;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {

    final FirstActivity activity;

    SecondButtonClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingsLayout.startAnimation(activity.settingsAnimation);
    }
}
