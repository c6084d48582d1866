/*
 * Drives the quiz time limit for RunQuizActivity. Each tick writes the remaining time to
 * timerTextView and remainingMillis. Expiry shows "done" and clicks finishButton, so a timeout
 * ends the quiz the same way a manual finish does.
 */
package com.brivavia;

import android.os.CountDownTimer;

public class QuizCountdownTimer extends CountDownTimer {
    final RunQuizActivity activity;

    public QuizCountdownTimer(RunQuizActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.timerTextView.setText("done");
        activity.finishButton.performClick();
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // With 3,725,000 ms left this gives 1 h, 2 min and 5 s, shown as "1:02:05"; hours wrap at
        // 24.
        Long seconds = millisUntilFinished / 1000 % 60;
        Long minutes = millisUntilFinished / (60 * 1000) % 60;
        Long hours = millisUntilFinished / (60 * 60 * 1000) % 24;
        String time = String.format("%d:%02d:%02d", hours, minutes, seconds);
        activity.timerTextView.setText("Time Left:" + time);
        activity.remainingMillis = millisUntilFinished;
    }
}
