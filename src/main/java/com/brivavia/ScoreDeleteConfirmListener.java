/*
 * OK handler for the delete-score dialog. Using the row index in rowCount, it removes the score by
 * its key and drops that key. It then builds the matching log file name from the sorted entry and
 * deletes that file from the private ScoreLog directory if it exists. Finally it reloads the table
 * for all quizzes.
 */
package com.brivavia;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

class ScoreDeleteConfirmListener implements DialogInterface.OnClickListener 
{
	final ScoreDeleteClickListener owner;
	
	ScoreDeleteConfirmListener(ScoreDeleteClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		owner.activity.removeScore(owner.activity,owner.activity.scoreKeys.get(owner.activity.rowCount));
		owner.activity.scoreKeys.remove(owner.activity.rowCount);
		// scoreKeys and sortedEntries share the row index, so rowCount must point at the same
		// score in both.
		String dateStr = owner.activity.sortedEntries[owner.activity.rowCount].getKey().toString();
		String titleStr = owner.activity.sortedEntries[owner.activity.rowCount].getValue().toString();
		// Keeps the text after the first colon; a value Quiz:Math gives Math.
		titleStr = titleStr.substring(titleStr.indexOf(":") + 1, titleStr.length());
		// Takes the first 19 characters, so the key text must be at least that long.
		dateStr = dateStr.substring(0, 19);
		String fileName = titleStr + "_" + dateStr + ".xls";
		
		Context context = owner.activity.getBaseContext();
    	// Will create directory , If not created already
		File dir  = context.getDir("ScoreLog", Context.MODE_PRIVATE);
		File statFile =  new File(dir,fileName);
		if (statFile.exists())
			statFile.delete();
		owner.activity.scoresTable.removeAllViews();
		// The quiz names are gathered again and the list shows all quizzes.
		owner.activity.listAllQuizzes = true;
		owner.activity.selectedQuiz = "All Quizzes";
		owner.activity.loadScores();
	}
}
