package com.brivavia;

import android.content.DialogInterface;

class ExportConfirmListener implements DialogInterface.OnClickListener {
    final ExportClickListener owner;

    ExportConfirmListener(ExportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String quizName = owner.activity.sortedEntries[owner.activity.rowCount].getKey().toString();
        String emailName = owner.activity.sortedEntries[owner.activity.rowCount].getValue().toString();

        String emailShort = emailName.substring(emailName.indexOf(":") + 1, emailName.length());
        owner.activity.exportReport(quizName.substring(0, 19), emailShort);
    }
}
