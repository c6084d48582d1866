/*
 * Request initializer for UpdateUserTask's user-table client; initialize leaves every request as
 * built, and owner is only stored.
 */
package com.brivavia;

class UpdateUserCallback implements
			com.google.api.client.http.HttpRequestInitializer {
    	final UpdateUserTask owner;
    	
    	
    	UpdateUserCallback(UpdateUserTask owner) {
			this.owner = owner;
		}

		@Override
		public void initialize(com.google.api.client.http.HttpRequest request) { 	
			
		}	
		
    	
}
