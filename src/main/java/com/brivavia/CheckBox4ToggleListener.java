/*
 * Flips checkBox4 of RunQuizActivity on each click by reading its current state and setting the
 * opposite, whatever view the listener is attached to.
 */
package com.brivavia;

import android.view.View;

class CheckBox4ToggleListener implements View.OnClickListener {
    final RunQuizActivity activity;

    CheckBox4ToggleListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.checkBox4.isChecked()) {
            activity.checkBox4.setChecked(false);
        } else activity.checkBox4.setChecked(true);
    }
}
