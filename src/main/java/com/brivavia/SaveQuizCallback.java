/*
 * Request initializer passed to the quiz content client; it leaves every outgoing request
 * unchanged.
 */
package com.brivavia;

class SaveQuizCallback implements com.google.api.client.http.HttpRequestInitializer {

	final SaveQuizTask task ;
	
	SaveQuizCallback(SaveQuizTask task) {
		this.task = task;
	}
	
	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) {

	}

}
