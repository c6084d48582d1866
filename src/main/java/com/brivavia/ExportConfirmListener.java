/*
 * Exports the score entry chosen by ExportClickListener once the user confirms.
 */
package com.brivavia;

import android.content.DialogInterface;

class ExportConfirmListener implements DialogInterface.OnClickListener {
    final ExportClickListener owner;

    ExportConfirmListener(ExportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The key's first 19 characters are used as the timestamp, so a key shorter than 19
        // characters throws StringIndexOutOfBoundsException.
        String timestamp = owner.activity.sortedEntries[owner.activity.rowCount].getKey().toString();
        String scoresPrefValue = owner.activity.sortedEntries[owner.activity.rowCount].getValue().toString();

        // The quiz name is everything after the first colon, so "7:Capitals" gives "Capitals";
        // with no colon, indexOf returns -1 and the whole value is used.
        String quizName = scoresPrefValue.substring(scoresPrefValue.indexOf(":") + 1, scoresPrefValue.length());
        owner.activity.exportReport(timestamp.substring(0, 19), quizName);
    }
}
