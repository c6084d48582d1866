/*
 * Flips checkBox3 of RunQuizActivity on each click by reading its current state and setting the
 * opposite, whatever view the listener is attached to.
 */
package com.brivavia;

import android.view.View;

class CheckBox3ToggleListener implements View.OnClickListener {
    final RunQuizActivity activity;

    CheckBox3ToggleListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.checkBox3.isChecked()) {
            activity.checkBox3.setChecked(false);
        } else activity.checkBox3.setChecked(true);
    }
}
