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
		int length = (int) file.length();
		// Target size passed to decodeSampledBitmap. The width and height passed on come from the
		// decoded bitmap, not the file.
		int REQUIRED_SIZE = 150;										   				
		Bitmap bitmapImage = BaseActivity.decodeSampledBitmap(file, REQUIRED_SIZE);
		BitmapDrawable resizedDrawable = new BitmapDrawable(activity.getResources(), bitmapImage);			
		// A null bitmap from the decoder would throw NullPointerException here.
		activity.setSelectedImage(resizedDrawable, bitmapImage.getWidth(), bitmapImage.getHeight());																																																																									
	}
}
