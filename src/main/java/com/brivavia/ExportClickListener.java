/*
 * Responds to an export button in a ScoresActivity score row. It derives the row index from the
 * button's tag and asks for confirmation in an alert kept on the activity; OK runs
 * ExportConfirmListener and Cancel runs ExportCancelListener.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class ExportClickListener implements View.OnClickListener {
    final ScoresActivity activity;

    ExportClickListener(ScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Row buttons carry tags offset by 10, so tag 13 selects row 3; ExportConfirmListener
        // later uses this value as an index into sortedEntries.
        activity.rowCount = (Integer) v.getTag() - 10;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Alert");
        builder.setMessage("Quiz will be downloaded as an excel file to your device. Continue?");

        builder.setPositiveButton(activity.getResources().getString(R.string.Button_Text_Okay), new ExportConfirmListener(this));

        builder.setNegativeButton(activity.getResources().getString(R.string.Button_Text_Cancel), new ExportCancelListener(this));
        // Stored on the activity so that ExportCancelListener can dismiss it.
        activity.dialog = builder.create();
        activity.dialog.show();

        activity.dialog.getWindow().getAttributes();
        // The message view is looked up after show(), once the dialog's content exists, and its
        // text is set to 14sp.
        TextView textView = (TextView) activity.dialog.findViewById(android.R.id.message);
        textView.setTextSize(14);
    }
}
