/*
 * Request initializer given to the quiz-table client when saving library metadata; it leaves every
 * request unchanged and only holds its task.
 */
package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class SaveLibraryCallback implements HttpRequestInitializer {

	final SaveLibraryTask task;

	SaveLibraryCallback(SaveLibraryTask task) {
		this.task = task;
	}

	@Override
	public void initialize(HttpRequest request) {
		// requests are sent without extra configuration
	}
}
