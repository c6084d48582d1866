/*
 * Reacts to the quiz chosen in the ScoresActivity spinner by storing it in selectedQuiz and
 * loading its scores.
 */
package com.brivavia;

import android.view.View;
import android.widget.AdapterView;

class ScoreSelectionListener implements AdapterView.OnItemSelectedListener {
    final ScoresActivity activity;

    ScoreSelectionListener(ScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        activity.selectedQuiz = (String) parent.getSelectedItem();
        //load scores for the selected quiz unless the flag says to skip this selection
        if(!activity.listAllQuizzes) {
            activity.loadScores();
        }
        // listAllQuizzes skips exactly one load because it is cleared after every selection: while
        // it is set, a selection only records selectedQuiz, and the next selection loads scores.
        activity.listAllQuizzes=false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
