/*
 * Request initializer given to the user-table client during account creation; it leaves every
 * outgoing request unchanged and only holds its task.
 */
package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class CreateUserTableCallback implements HttpRequestInitializer {

	final CreateUserTableTask task;

	CreateUserTableCallback(CreateUserTableTask task) {
		this.task = task;
	}

	@Override
	public void initialize(HttpRequest request) {
		// requests are sent without extra configuration
	}
}
