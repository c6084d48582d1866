/*
 * Request initializer given to the private-quiz client when saving a private quiz; it leaves every
 * request unchanged and only holds its task.
 */
package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class SaveQuizCallback2 implements HttpRequestInitializer {

	final SaveQuizTask2 task;

	SaveQuizCallback2(SaveQuizTask2 task) {
		this.task = task;
	}

	@Override
	public void initialize(HttpRequest request) {
		// requests are sent without extra configuration
	}
}
