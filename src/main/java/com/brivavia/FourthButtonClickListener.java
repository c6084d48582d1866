/*
 * Starts FirstActivity's public-library layout animation on click. The activity must set both
 * fields before the first click.
 */
package com.brivavia;

import android.view.View;

class FourthButtonClickListener implements View.OnClickListener {

    final FirstActivity activity;

    FourthButtonClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publicLibraryLayout.startAnimation(activity.publicLibraryAnimation);
    }
}
