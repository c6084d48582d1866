/*
 * Request initializer given to the quiz table client in FetchRatedQuizTask; initialize makes no
 * change to any request.
 */
package com.brivavia;

class FetchRatedQuizCallback implements com.google.api.client.http.HttpRequestInitializer
{	
	final FetchRatedQuizTask owner;
	public FetchRatedQuizCallback(FetchRatedQuizTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) 
	{
	}	
}
