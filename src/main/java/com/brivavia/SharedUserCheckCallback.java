/*
 * Request initializer given to the private quiz client builder; it leaves each outgoing request
 * unchanged.
 */
package com.brivavia;

class SharedUserCheckCallback implements com.google.api.client.http.HttpRequestInitializer {

	final SharedUserCheckTask task ;
	
	SharedUserCheckCallback(SharedUserCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) {

	}

}
