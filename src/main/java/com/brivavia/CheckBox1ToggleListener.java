/*
 * Flips checkBox1 of RunQuizActivity on each click by reading its current state and setting the
 * opposite, whatever view the listener is attached to.
 */
package com.brivavia;

import android.view.View;

class CheckBox1ToggleListener implements View.OnClickListener {
    final RunQuizActivity activity;

    CheckBox1ToggleListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkBox1.isChecked()) {
            activity.checkBox1.setChecked(false);
        } else activity.checkBox1.setChecked(true);
    }
}
