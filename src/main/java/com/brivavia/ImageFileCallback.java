/*
 * Handles an image file picked on the quiz creation screen. It decodes a downsampled bitmap and
 * wraps it as a drawable. It then updates the logo or background change flags, chosen by
 * pickingQuizLogo. Last, it passes the image and its width and height to setSelectedImage.
 */
package com.brivavia;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

class ImageFileCallback implements FileSelectedListener {

    final CreateQuizActivity activity;

    ImageFileCallback(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@SuppressLint("NewApi")
	@Override
	public void onFileSelected(File file) {														
		// This size limit is passed to decodeSampledBitmap. setSelectedImage gets the decoded
		// bitmap's own width and height, not this value.
		int REQUIRED_SIZE = 150;										   				
		Bitmap bitmapImage = BaseActivity.decodeSampledBitmap(file, REQUIRED_SIZE);
		BitmapDrawable resizedDrawable = new BitmapDrawable(activity.getResources(), bitmapImage);			
		// As in onActivityResult: an image put into an empty slot marks that slot as changed, and
		// no longer removed.
		if (activity.currentImageView.getText().toString().length() > 0)
			if (activity.pickingQuizLogo) { activity.quizLogoChanged = true; activity.quizLogoRemoved = false; } else { activity.backgroundImageChanged = true; activity.backgroundImageRemoved = false; }
		activity.setSelectedImage(resizedDrawable, bitmapImage.getWidth(), bitmapImage.getHeight());																																																																									
	}
}
