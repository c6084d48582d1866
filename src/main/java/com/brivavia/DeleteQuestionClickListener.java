package com.brivavia;

import android.content.DialogInterface;
import android.widget.Toast;

import org.json.JSONArray;

class DeleteQuestionClickListener implements DialogInterface.OnClickListener {
final EnterQuestionActivity activity;

	DeleteQuestionClickListener (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
//If the current question is greater than the actual number questions,
//display 'can not delete error' message for the first question,
//otherwise drop the unsaved question page
		if (activity.currentQuestion > activity.questionsArray.length()) {
			// With no saved questions, page 1 is the only page and cannot be dropped.
			if (activity.currentQuestion == 1) {
				Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.Toast_Text_CannotDelete), Toast.LENGTH_LONG).show();
			}
			else {
				if (activity.currentQuestion > 1) {
					activity.currentQuestion = activity.currentQuestion - 1;
				}

				if (activity.bankSize > 1) {
					activity.bankSize = activity.bankSize - 1;
				}

				if (activity.totalQuestions > activity.bankSize) {
					activity.totalQuestions = activity.bankSize;
				}

				// Reloads the previous page after dropping the unsaved one and shrinking the
				// counters.
				activity.loadQuestion(activity.currentQuestion);
			}
		}
		else {
			try {
//If there is only 1 question delete the quiz.
				if (activity.currentQuestion == 1 && activity.questionsArray.length() == 1) {
					activity.deleteQuiz();
				}
				else {
					final JSONArray questionsArrayNew = new JSONArray();
					// Edits a copy parsed from the JSON text, so questionsArray is replaced only
					// once the new array is complete; a parse failure ends in the catch.
					final JSONArray tempArray = new JSONArray(activity.questionsArray.toString());
					final int questionCount = tempArray.length();
					if (tempArray != null) {
						for (int i = 0; i < questionCount; i++) {
							// currentQuestion is 1-based: deleting question 3 skips index 2.
							if (i != activity.currentQuestion - 1) {
								questionsArrayNew.put(tempArray.get(i));
							}
						}
					}

					activity.questionsArray = questionsArrayNew;

					// bankSize never drops below 1.
					if (activity.bankSize > 1) {
						activity.bankSize = activity.bankSize - 1;
					}

//Check if the total question is greater than the real question bank.
//If so set it equal to the question bank size.
					if (activity.totalQuestions > activity.bankSize) {
						activity.totalQuestions = activity.bankSize;
					}

//Reset current question
					if (activity.currentQuestion > 1) {
						// Question 1 stays at 1, so the question that moved into its place is
						// shown.
						activity.currentQuestion = activity.currentQuestion - 1;
					}

					activity.loadQuestion(activity.currentQuestion);
				}
			}
			catch (Exception e) {
				Toast.makeText(activity.getBaseContext(), "Error in deleting question:" + e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
