/*
 * Request initializer for UploadQuizTask's user-table client; initialize leaves every request as
 * built, and owner is only stored.
 */
package com.brivavia;

class UploadRequestCallback implements
			com.google.api.client.http.HttpRequestInitializer {
    	final UploadQuizTask owner;
    	
    	
    	UploadRequestCallback(UploadQuizTask owner) {
			this.owner = owner;
		}

		@Override
		public void initialize(com.google.api.client.http.HttpRequest request) { 	
			
		}	
		
    	
}
