/*
 * Makes a TextView act as the exit control on FirstActivity. Pressing down shows the pressed
 * colour in bold and calls exitApp at once, without waiting for release. Lifting restores white,
 * and returning true keeps the rest of the gesture coming to this view.
 */
package com.brivavia;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class ExitAppTouchListener implements View.OnTouchListener {

    final FirstActivity activity;

    ExitAppTouchListener(FirstActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // v must be a TextView or the casts throw; moves and cancels leave the colour unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((TextView) v).setTextColor(Color.parseColor("#CC6699"));
            ((TextView) v).setTypeface(((TextView) v).getTypeface(), Typeface.BOLD);
            activity.exitApp(v);
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            ((TextView) v).setTextColor(Color.WHITE);
            ((TextView) v).setTypeface(((TextView) v).getTypeface(), Typeface.BOLD);
        }
        return true;
    }
}
