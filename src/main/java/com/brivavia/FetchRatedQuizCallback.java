package com.brivavia;

/**
 * Callback handed to the table client builder.
 */
class FetchRatedQuizCallback implements com.google.a.a.c.t
{	
	final FetchRatedQuizTask owner;
	public FetchRatedQuizCallback(FetchRatedQuizTask owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Empty body, so the request passed in is left unchanged.
	 */
	@Override
	public void a(com.google.a.a.c.r request) 
	{
	}	
}
