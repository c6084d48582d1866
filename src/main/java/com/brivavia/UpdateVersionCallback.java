/*
 * Request initializer given to the user-table client when recording the app version; it leaves
 * every request unchanged and only holds its task.
 */
package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class UpdateVersionCallback implements HttpRequestInitializer {

	final UpdateVersionTask task;

	UpdateVersionCallback(UpdateVersionTask task) {
		this.task = task;
	}

	@Override
	public void initialize(HttpRequest request) {
		// requests are sent without extra configuration
	}
}
