/*
 * Request initializer given to the info-table client when fetching the account list; it leaves
 * every request unchanged and only holds its task.
 */
package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class FetchAccountCallback implements HttpRequestInitializer {

	final FetchAccountTask task;

	FetchAccountCallback(FetchAccountTask task) {
		this.task = task;
	}

	
	@Override
	public void initialize(HttpRequest request) {
		// requests are sent without extra configuration
	}

}
