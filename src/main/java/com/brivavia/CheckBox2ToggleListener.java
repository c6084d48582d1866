/*
 * Flips checkBox2 of RunQuizActivity on each click by reading its current state and setting the
 * opposite, whatever view the listener is attached to.
 */
package com.brivavia;

import android.view.View;

class CheckBox2ToggleListener implements View.OnClickListener {
    final RunQuizActivity activity;

    CheckBox2ToggleListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.checkBox2.isChecked()) {
            activity.checkBox2.setChecked(false);
        } else activity.checkBox2.setChecked(true);
    }
}
