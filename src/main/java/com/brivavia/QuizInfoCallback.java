/*
 * Request initializer for QuizInfoTask's quiz-table client; initialize leaves every request as
 * built, and owner is only stored.
 */
package com.brivavia;

class QuizInfoCallback implements
			com.google.api.client.http.HttpRequestInitializer {
	
	final QuizInfoTask owner;	
    	
    	QuizInfoCallback(QuizInfoTask owner) {
			this.owner = owner;
		}

		@Override
		public void initialize(com.google.api.client.http.HttpRequest request) { 	
		
		}	    	
}
