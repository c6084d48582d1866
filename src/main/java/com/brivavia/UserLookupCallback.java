/*
 * Request initializer passed to the user table client; it applies no settings to any request.
 */
package com.brivavia;

class UserLookupCallback implements com.google.api.client.http.HttpRequestInitializer {

	final UserLookupTask task;
	
	UserLookupCallback(UserLookupTask task) {
		this.task = task;
	}
	
	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) {
	}

}
