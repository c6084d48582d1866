/*
 * Dialog button handler that closes an information dialog without touching the quiz creation
 * activity.
 */
package com.brivavia;

import android.content.DialogInterface;

class InfoDismissListener  implements DialogInterface.OnClickListener {

    final CreateQuizActivity activity;

    InfoDismissListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
