package com.brivavia;

/**
 * Callback handed to the client builder.
 */
class FetchQuizCallback implements com.google.a.a.c.t
{
	final FetchQuizTask owner;
	public FetchQuizCallback(FetchQuizTask owner)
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
