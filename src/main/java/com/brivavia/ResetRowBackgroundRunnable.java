/*
 * Restores the plain cell background on activity.selectedView as it stands when the delayed run
 * happens, which may be a row tapped later.
 */
package com.brivavia;

import android.widget.TableRow;

class ResetRowBackgroundRunnable implements Runnable{
	final QuizRowClickListener owner;
	
	
	ResetRowBackgroundRunnable(QuizRowClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((TableRow) owner.activity.selectedView).setBackgroundResource(R.drawable.cell_shape);
		
	}
}
