/*
 * Turns horizontal flings in RunQuizActivity into question navigation. A fling of at least 1500
 * pixels per second to the right loads the previous question, and one to the left loads the next,
 * keeping the question number between 1 and totalQuestions.
 */
package com.brivavia;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RunQuizActivity activity;

    SwipeGestureListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX,
                           float velocityY) {
        // fast swipe right goes back, fast swipe left goes forward
        if(velocityX>=1500) {
            // No previous question is loaded from question 1 and no next one from the last, so
            // currentQuestion stays within range.
            if (activity.currentQuestion != 1)
                activity.loadPrevious();
        }
        if(velocityX<=-1500) {
            if (activity.currentQuestion != activity.totalQuestions)
                activity.loadNext();
        }
        // Every fling is reported as handled, including slower ones that change nothing.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent,
                            float distanceX, float distanceY) {
        return false;
    }
}
