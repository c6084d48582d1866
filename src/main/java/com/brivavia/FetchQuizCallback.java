/*
 * Request initializer passed to the private quiz client builder in FetchQuizTask; initialize
 * leaves each request unchanged.
 */
package com.brivavia;

class FetchQuizCallback implements com.google.api.client.http.HttpRequestInitializer
{
	final FetchQuizTask owner;
	public FetchQuizCallback(FetchQuizTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) 
	{
	}	
}
