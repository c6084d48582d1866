/*
 * Request initializer for FetchQuizListTask's quiz-table client; initialize leaves every request
 * as built, and owner is only stored.
 */
package com.brivavia;

class FetchQuizListCallback implements
			com.google.api.client.http.HttpRequestInitializer {
	
	final FetchQuizListTask owner;	
    	
    	FetchQuizListCallback(FetchQuizListTask owner) {
			this.owner = owner;
		}

		@Override
		public void initialize(com.google.api.client.http.HttpRequest request) { 	
		
		}	    	
}
