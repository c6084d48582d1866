/*
 * Request initializer given to the user-table client when activating a user; it leaves every
 * request unchanged and only holds its task.
 */
package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class UpdateTimestampCallback implements HttpRequestInitializer {

	final UpdateTimestampTask task;

	UpdateTimestampCallback(UpdateTimestampTask task) {
		this.task = task;
	}

	@Override
	public void initialize(HttpRequest request) {
		// requests are sent without extra configuration
	}
}
