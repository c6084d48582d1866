/*
 * Turns a chosen image file into a preview. The file is decoded through
 * BaseActivity.decodeSampledBitmap with the value 150 and wrapped in a drawable. The drawable goes
 * to showImagePreview along with the bitmap's own width and height.
 */
package com.brivavia;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

class ImageFileCallback2 implements FileSelectedListener {
final EnterQuestionActivity activity;

	ImageFileCallback2 (EnterQuestionActivity activity) {
		this.activity = activity;
	}

	@SuppressLint ("NewApi")
	@Override
	public void onFileSelected (final File file) {
		final Bitmap imagePreviewBitmap = BaseActivity.decodeSampledBitmap(file, 150);
		final BitmapDrawable imagePreviewDrawable = new BitmapDrawable(activity.getResources(), imagePreviewBitmap);
		activity.showImagePreview(imagePreviewDrawable, imagePreviewBitmap.getWidth(), imagePreviewBitmap.getHeight());
	}
}
