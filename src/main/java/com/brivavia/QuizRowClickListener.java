/*
 * Highlights a tapped library row, hands it to activity.selectQuiz, turns its title text black and
 * schedules the highlight to be cleared one second later.
 */
package com.brivavia;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

class QuizRowClickListener implements View.OnClickListener {
	final BrowseLibraryActivity activity;
	
	
	QuizRowClickListener(BrowseLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stored on the activity because ResetRowBackgroundRunnable reads the row from there when
		// it runs.
		activity.selectedView = v;
		
		((TableRow) v).setBackgroundResource(R.drawable.cell_shape_private);
		// selectQuiz runs before the text lookup, which uses selectedPosition + 200 as the view
		// id.
		activity.selectQuiz(v);
		((TextView)v.findViewById(activity.selectedPosition + 200)).setTextColor(Color.BLACK);
		
		//show quiz info and reset background of row
		
		new Handler().postDelayed(new ResetRowBackgroundRunnable(this), 1000);
	}
};
