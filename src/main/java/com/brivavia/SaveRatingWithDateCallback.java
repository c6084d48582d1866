package com.brivavia;

/**
 * Callback handed to the table client builder.
 */
class SaveRatingWithDateCallback implements com.google.a.a.c.t
{	
	final SaveRatingWithDateTask owner;
	
	public SaveRatingWithDateCallback(SaveRatingWithDateTask owner)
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
