/*
 * Request initializer given to the quiz table client in SaveRatingWithDateTask; initialize makes
 * no change to any request.
 */
package com.brivavia;

class SaveRatingWithDateCallback implements com.google.api.client.http.HttpRequestInitializer
{	
	final SaveRatingWithDateTask owner;
	
	public SaveRatingWithDateCallback(SaveRatingWithDateTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) 
	{
	}	
}
