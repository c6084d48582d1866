/*
 * Request initializer handed to the quiz table client; it makes no change to outgoing requests.
 */
package com.brivavia;

class ShareCheckCallback implements com.google.api.client.http.HttpRequestInitializer {

	final ShareCheckTask task;
	
	ShareCheckCallback(ShareCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) {

	}

}
