/*
 * Request initializer given to the quiz-content client when uploading a quiz file; it leaves every
 * request unchanged and only holds its task.
 */
package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class UploadQuizFileCallback implements HttpRequestInitializer {

	final UploadQuizFileTask task;

	UploadQuizFileCallback(UploadQuizFileTask task) {
		this.task = task;
	}

	@Override
	public void initialize(HttpRequest request) {
		// requests are sent without extra configuration
	}
}
