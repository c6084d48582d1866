/*
 * Starts FirstActivity's private-library layout animation on click. The activity must set both
 * fields before the first click.
 */
package com.brivavia;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {

    final FirstActivity activity;

    ThirdButtonClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.privateLibraryLayout.startAnimation(activity.privateLibraryAnimation);
    }
}
